/*
 * Screen that shows the stored scan settings in form controls and writes them back when the save
 * button is pressed. onCreate binds the views before loadSettings, because loading writes into
 * those fields. Saving maps each control back to its stored code and converts the power slider to
 * cdBm. It then stops the scan service, starts it again only when scanning is enabled, and closes
 * the screen. The enabled flag is read but never changed here, and scan mode is left untouched.
 */
package in.mitazo.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Created in onCreate and used by both loadSettings and saveSettings.
     */
    private ScanConfig config;

    private EditText prefixEdit;
    private Spinner suffixSpinner;
    private RadioGroup outputFormatGroup;
    private RadioGroup triggerModeGroup;
    private SeekBar powerSeekBar;
    private TextView powerValueText;
    private CheckBox vibrateCheckbox;
    private CheckBox beepCheckbox;
    private CheckBox autoStartCheckbox;
    private SwitchMaterial autoModeSwitch;
    private LinearLayout webhookUrlRow;
    private EditText webhookUrlEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.settings);
        }

        config = new ScanConfig(this);
        bindViews();
        loadSettings();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes the screen without saving.
        finish();
        return true;
    }

    private void bindViews() {
        prefixEdit = findViewById(R.id.prefixEdit);
        suffixSpinner = findViewById(R.id.suffixSpinner);
        outputFormatGroup = findViewById(R.id.outputFormatGroup);
        triggerModeGroup = findViewById(R.id.triggerModeGroup);
        autoModeSwitch = findViewById(R.id.autoModeSwitch);
        webhookUrlRow = findViewById(R.id.webhookUrlRow);
        webhookUrlEdit = findViewById(R.id.webhookUrlEdit);
        powerSeekBar = findViewById(R.id.powerSeekBar);
        powerValueText = findViewById(R.id.powerValueText);
        vibrateCheckbox = findViewById(R.id.vibrateCheckbox);
        beepCheckbox = findViewById(R.id.beepCheckbox);
        autoStartCheckbox = findViewById(R.id.autoStartCheckbox);

        // Shows the webhook URL row only while auto mode is on. The URL text is kept and saved
        // either way.
        autoModeSwitch.setOnCheckedChangeListener((btn, checked) ->
                webhookUrlRow.setVisibility(checked ? android.view.View.VISIBLE : android.view.View.GONE));

        powerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The bar starts at 5 dBm: progress 0 shows 5 dBm and progress 28 shows 33 dBm.
                // saveSettings uses the same offset.
                int dBm = progress + 5;
                powerValueText.setText(dBm + " dBm");
            }

            @Override public void onStartTrackingTouch(SeekBar bar) { }
            @Override public void onStopTrackingTouch(SeekBar bar) { }
        });

        findViewById(R.id.saveSettingsBtn).setOnClickListener(v -> saveSettings());
    }

    private void loadSettings() {
        prefixEdit.setText(config.getPrefix());
        // The spinner position is used directly as the suffix code, so the spinner entries must
        // stay in the order NONE, ENTER, TAB, SPACE.
        suffixSpinner.setSelection(config.getSuffixType());

        switch (config.getFormat()) {
            case ScanConfig.FORMAT_EPC_TID:
                outputFormatGroup.check(R.id.formatEpcTid);
                break;
            case ScanConfig.FORMAT_EPC_TID_TIME:
                outputFormatGroup.check(R.id.formatEpcTidTime);
                break;
            case ScanConfig.FORMAT_EPC_TID_BARCODE_TIME:
                outputFormatGroup.check(R.id.formatCombined);
                break;
            default:
                outputFormatGroup.check(R.id.formatEpc);
                break;
        }

        if (config.getTriggerMode() == ScanConfig.TRIGGER_SINGLE) {
            triggerModeGroup.check(R.id.modeSingle);
        } else {
            triggerModeGroup.check(R.id.modeContinuous);
        }

        boolean auto = config.isAutoMode();
        autoModeSwitch.setChecked(auto);
        // Set directly because setChecked fires the listener only on a change. With auto mode off,
        // the switch is already unchecked and the row would otherwise keep its layout visibility.
        webhookUrlRow.setVisibility(auto ? android.view.View.VISIBLE : android.view.View.GONE);
        webhookUrlEdit.setText(config.getWebhookUrl());

        int powerCdBm = config.getRfPower();
        // Converts cdBm to a bar position. Dividing by 100 drops any fraction of a dB, and the
        // result is clamped to 0..28. Example: 3300 gives 33 - 5 = 28; 2750 gives 22, which saves
        // back as 2700; 400 clamps to 0.
        int barPos = Math.max(0, Math.min(28, (powerCdBm / 100) - 5));
        powerSeekBar.setProgress(barPos);
        // Text is set here as well because setProgress does not call onProgressChanged when the
        // position does not change, for example when it stays at 0.
        powerValueText.setText((barPos + 5) + " dBm");

        vibrateCheckbox.setChecked(config.isVibrate());
        beepCheckbox.setChecked(config.isBeep());
        autoStartCheckbox.setChecked(config.isAutoStart());
    }

    private void saveSettings() {
        config.setPrefix(prefixEdit.getText().toString());
        config.setSuffixType(suffixSpinner.getSelectedItemPosition());

        // Returns -1 when nothing is checked, which falls through to EPC only.
        int formatId = outputFormatGroup.getCheckedRadioButtonId();
        int format;
        if (formatId == R.id.formatCombined) {
            format = ScanConfig.FORMAT_EPC_TID_BARCODE_TIME;
        } else if (formatId == R.id.formatEpcTidTime) {
            format = ScanConfig.FORMAT_EPC_TID_TIME;
        } else if (formatId == R.id.formatEpcTid) {
            format = ScanConfig.FORMAT_EPC_TID;
        } else {
            format = ScanConfig.FORMAT_EPC_ONLY;
        }
        config.setFormat(format);

        int triggerId = triggerModeGroup.getCheckedRadioButtonId();
        config.setTriggerMode(triggerId == R.id.modeSingle ? ScanConfig.TRIGGER_SINGLE : ScanConfig.TRIGGER_CONTINUOUS);

        config.setAutoMode(autoModeSwitch.isChecked());
        // Trimmed so leading or trailing spaces are not stored. Null text is saved as an empty
        // string.
        config.setWebhookUrl(webhookUrlEdit.getText() == null ? "" : webhookUrlEdit.getText().toString().trim());

        // Inverse of the load mapping: progress 28 gives (28 + 5) * 100 = 3300 cdBm.
        int rfPower = (powerSeekBar.getProgress() + 5) * 100;
        config.setRfPower(rfPower);
        config.setVibrate(vibrateCheckbox.isChecked());
        config.setBeep(beepCheckbox.isChecked());
        config.setAutoStart(autoStartCheckbox.isChecked());

        // Restart the service so new settings take effect.
        Intent svc = new Intent(this, UHFScanService.class);
        // Stops the service first, so a new start reads the values just saved. With scanning
        // disabled, the service stays stopped.
        stopService(svc);
        if (config.isEnabled()) {
            startForegroundService(svc);
        }

        Toast.makeText(this, "Settings saved", Toast.LENGTH_SHORT).show();
        finish();
    }
}
