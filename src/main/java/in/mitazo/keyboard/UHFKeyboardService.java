/*
 * Input method that links the handset's scan keys and UHFScanService through in-package
 * broadcasts. Pressing or releasing a scan key sends the service a trigger-down or trigger-up
 * broadcast, and each text broadcast coming back is committed into whichever field is bound. The
 * text receiver lives from onCreate to onDestroy.
 */
package in.mitazo.keyboard;

import android.app.ScansManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

/**
 * The keyboard: types each scan line that UHFScanService emits into the focused field, and turns
 * the handset's scan keys into the service's trigger.
 */
public class UHFKeyboardService extends InputMethodService {

    static final String ACTION_INJECT_TEXT = "in.mitazo.keyboard.ACTION_INJECT_TEXT";
    static final String EXTRA_SCAN_TEXT    = "in.mitazo.keyboard.EXTRA_SCAN_TEXT";

    private final BroadcastReceiver injectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String text = intent.getStringExtra(EXTRA_SCAN_TEXT);
            InputConnection ic = getCurrentInputConnection();
            // Text is dropped when the extra is missing or no field is bound; cursor position 1
            // leaves the cursor after the inserted text.
            if (text != null && ic != null) ic.commitText(text, 1);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(injectReceiver, new IntentFilter(ACTION_INJECT_TEXT),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(injectReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isScanKey(keyCode)) return super.onKeyDown(keyCode, event);
        // Only the first event of a press triggers, so holding the key sends one down broadcast
        // however long auto-repeat runs; the key is consumed either way.
        if (event.getRepeatCount() == 0) sendTrigger(UHFScanService.ACTION_TRIGGER_DOWN);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!isScanKey(keyCode)) return super.onKeyUp(keyCode, event);
        sendTrigger(UHFScanService.ACTION_TRIGGER_UP);
        return true;
    }

    private static boolean isScanKey(int keyCode) {
        return keyCode == ScansManager.LEFTSCAN_ANDROID_KEYCODE
                || keyCode == ScansManager.RIGHTSCAN_ANDROID_KEYCODE
                || keyCode == ScansManager.LKSCAN_ANDROID_KEYCODE;
    }

    private void sendTrigger(String action) {
        // The intent is limited to this package, so only this app's receivers get the trigger.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }
}
