/*
 * Checks that a boot-completed broadcast starts UHFScanService only when both the enabled and the
 * auto-start settings are on.
 */
package in.mitazo.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScanConfig config = new ScanConfig(app);

    /**
     * Stores the two flags, delivers the boot broadcast by idling the main looper, and returns the
     * next started service intent, or null when none was started. Each call takes that intent off
     * Robolectric's queue.
     */
    private Intent boot(boolean enabled, boolean autoStart) {
        config.setEnabled(enabled);
        config.setAutoStart(autoStart);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsTheServiceOnlyWhenEnabledAndAutoStartAreOn() {
        assertNull(boot(true, false));
        assertNull(boot(false, true));
        assertEquals(UHFScanService.class.getName(), boot(true, true).getComponent().getClassName());
    }
}
