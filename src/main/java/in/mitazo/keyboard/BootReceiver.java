package in.mitazo.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts UHFScanService when the handset has booted, if scanning is enabled and auto start is on.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast delivered here is ignored, so only a finished boot can start
        // scanning.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) return;
        ScanConfig config = new ScanConfig(context);
        // Either flag off leaves the service stopped.
        if (config.isEnabled() && config.isAutoStart()) {
            context.startForegroundService(new Intent(context, UHFScanService.class));
        }
    }
}
