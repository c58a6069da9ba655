/*
 * Robolectric tests of SettingsActivity: every stored setting shows in its control, edited
 * controls are written back on save, and saving then finishes the screen and stops or restarts
 * UHFScanService according to the enabled flag. The assertions also fix the power scale: seek-bar
 * progress is dBm minus 5, and the stored power is dBm times 100.
 */
package in.mitazo.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ScanConfig config = new ScanConfig(app);

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void showsTheStoredSettings() {
        config.setPrefix("P-");
        config.setSuffixType(ScanConfig.SUFFIX_TAB);
        config.setFormat(ScanConfig.FORMAT_EPC_TID_TIME);
        config.setTriggerMode(ScanConfig.TRIGGER_SINGLE);
        config.setAutoMode(true);
        config.setWebhookUrl("http://127.0.0.1:8080/scan");
        config.setRfPower(2750);
        config.setBeep(false);
        config.setAutoStart(true);
        SettingsActivity a = open();

        assertEquals("Settings", a.getSupportActionBar().getTitle().toString());
        assertEquals("P-", ((EditText) a.findViewById(R.id.prefixEdit)).getText().toString());
        Spinner suffix = a.findViewById(R.id.suffixSpinner);
        // The spinner's items are labels; SUFFIX_TAB selects the one shown as Tab.
        assertEquals("Tab", suffix.getSelectedItem());
        assertEquals(R.id.formatEpcTidTime,
                ((RadioGroup) a.findViewById(R.id.outputFormatGroup)).getCheckedRadioButtonId());
        assertEquals(R.id.modeSingle,
                ((RadioGroup) a.findViewById(R.id.triggerModeGroup)).getCheckedRadioButtonId());
        assertTrue(((CompoundButton) a.findViewById(R.id.autoModeSwitch)).isChecked());
        // The webhook URL row is shown only while auto mode is on.
        assertEquals(View.VISIBLE, a.findViewById(R.id.webhookUrlRow).getVisibility());
        assertEquals("http://127.0.0.1:8080/scan",
                ((EditText) a.findViewById(R.id.webhookUrlEdit)).getText().toString());
        // 2750 shows as 27 dBm with the fraction dropped, and 27 minus 5 gives progress 22.
        assertEquals(22, ((SeekBar) a.findViewById(R.id.powerSeekBar)).getProgress());
        assertEquals("27 dBm", ((TextView) a.findViewById(R.id.powerValueText)).getText().toString());
        // Vibrate was never set above, so this is its default: on.
        assertTrue(((CompoundButton) a.findViewById(R.id.vibrateCheckbox)).isChecked());
        assertFalse(((CompoundButton) a.findViewById(R.id.beepCheckbox)).isChecked());
        assertTrue(((CompoundButton) a.findViewById(R.id.autoStartCheckbox)).isChecked());
    }

    @Test
    public void savesTheEditedSettingsAndLeavesADisabledServiceStopped() {
        SettingsActivity a = open();
        // These are the defaults with nothing stored: auto mode off hides the webhook row, and
        // progress 28 is 33 dBm, which saving stores as 3300.
        assertEquals(View.GONE, a.findViewById(R.id.webhookUrlRow).getVisibility());
        assertEquals(28, ((SeekBar) a.findViewById(R.id.powerSeekBar)).getProgress());

        ((EditText) a.findViewById(R.id.prefixEdit)).setText("#");
        ((Spinner) a.findViewById(R.id.suffixSpinner)).setSelection(ScanConfig.SUFFIX_SPACE);
        ((RadioGroup) a.findViewById(R.id.outputFormatGroup)).check(R.id.formatCombined);
        ((RadioGroup) a.findViewById(R.id.triggerModeGroup)).check(R.id.modeSingle);
        ((CompoundButton) a.findViewById(R.id.autoModeSwitch)).setChecked(true);
        // Switching auto mode on shows the row at once, before any save.
        assertEquals(View.VISIBLE, a.findViewById(R.id.webhookUrlRow).getVisibility());
        ((EditText) a.findViewById(R.id.webhookUrlEdit)).setText("  http://127.0.0.1/hook ");
        ((SeekBar) a.findViewById(R.id.powerSeekBar)).setProgress(10);
        // Progress 10 reads 15 dBm and is saved as 1500.
        assertEquals("15 dBm", ((TextView) a.findViewById(R.id.powerValueText)).getText().toString());
        ((CompoundButton) a.findViewById(R.id.vibrateCheckbox)).setChecked(false);
        a.findViewById(R.id.saveSettingsBtn).performClick();

        // The prefix is stored as typed, while the webhook URL below has its surrounding spaces
        // trimmed.
        assertEquals("#", config.getPrefix());
        // Spinner position SUFFIX_SPACE stores a suffix that is one space.
        assertEquals(" ", config.getSuffixString());
        // The combined radio button stores the EPC, TID, barcode and time format.
        assertEquals(ScanConfig.FORMAT_EPC_TID_BARCODE_TIME, config.getFormat());
        assertEquals(ScanConfig.TRIGGER_SINGLE, config.getTriggerMode());
        assertTrue(config.isAutoMode());
        assertEquals("http://127.0.0.1/hook", config.getWebhookUrl());
        assertEquals(1500, config.getRfPower());
        assertFalse(config.isVibrate());
        // Beep was untouched and keeps its default, on.
        assertTrue(config.isBeep());
        assertTrue(a.isFinishing());
        // Scanning is disabled by default, so save stops the service and starts none.
        assertEquals(UHFScanService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void savingRestartsTheServiceWhenScanningIsEnabled() {
        config.setEnabled(true);
        // With scanning enabled, saving with the default controls starts the service again and
        // stores the default power 3300.
        open().findViewById(R.id.saveSettingsBtn).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UHFScanService.class.getName(), started.getComponent().getClassName());
        assertEquals(3300, config.getRfPower());
    }
}
