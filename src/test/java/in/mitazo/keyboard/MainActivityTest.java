/*
 * Robolectric tests that drive MainActivity's controls and read the effects back through a
 * ScanConfig on the same application. They cover the switch's stored flag and the service start or
 * stop, the mode group's initial check and stored mode, and the settings button's launch.
 */
package in.mitazo.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScanConfig config = new ScanConfig(app);

    @Test
    public void enableSwitchStoresTheFlagAndStartsOrStopsTheService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CompoundButton enable = activity.findViewById(R.id.enableSwitch);
        // With nothing stored the switch starts unchecked, so the next setChecked(true) is a real
        // change that fires the listener.
        assertFalse(enable.isChecked());

        enable.setChecked(true);
        assertTrue(config.isEnabled());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UHFScanService.class.getName(), started.getComponent().getClassName());

        enable.setChecked(false);
        assertFalse(config.isEnabled());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(UHFScanService.class.getName(), stopped.getComponent().getClassName());
        // Turning the switch off queued a stop only, with no second start.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void scanModeGroupShowsAndStoresTheMode() {
        // Stored before the activity is built, since onCreate reads the config once to set up its
        // controls.
        config.setEnabled(true);
        config.setScanMode(ScanConfig.MODE_BARCODE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((CompoundButton) activity.findViewById(R.id.enableSwitch)).isChecked());
        RadioGroup group = activity.findViewById(R.id.scanModeGroup);
        assertEquals(R.id.modeBarcode, group.getCheckedRadioButtonId());

        // check() fires the group's listener, which writes the matching mode.
        group.check(R.id.modeUhf);
        assertEquals(ScanConfig.MODE_UHF, config.getScanMode());
        group.check(R.id.modeBoth);
        assertEquals(ScanConfig.MODE_BOTH, config.getScanMode());
    }

    @Test
    public void settingsButtonOpensTheSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.settingsBtn).performClick();
        // The button starts SettingsActivity from this activity, so the intent is read from the
        // activity's shadow.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }
}
