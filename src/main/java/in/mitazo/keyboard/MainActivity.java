/*
 * Main screen that shows the stored scan settings in its controls and writes each change back
 * through one ScanConfig. The enable switch saves its flag and then starts UHFScanService in the
 * foreground or stops it. The radio group maps its three buttons to the three scan modes, and the
 * settings button opens SettingsActivity.
 */
package in.mitazo.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Launcher screen: switches scanning on and off, picks the scan mode and opens the settings.
 */
public class MainActivity extends AppCompatActivity {

    private ScanConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        config = new ScanConfig(this);

        SwitchMaterial enableSwitch = findViewById(R.id.enableSwitch);
        // The stored state is applied before the listener is attached, so showing it neither saves
        // it again nor starts the service.
        enableSwitch.setChecked(config.isEnabled());
        enableSwitch.setOnCheckedChangeListener((btn, checked) -> {
            config.setEnabled(checked);
            Intent svc = new Intent(this, UHFScanService.class);
            if (checked) {
                startForegroundService(svc);
            } else {
                stopService(svc);
            }
        });

        RadioGroup scanModeGroup = findViewById(R.id.scanModeGroup);
        // A stored mode outside the three cases leaves no button checked; as with the switch, this
        // runs before the listener is set.
        switch (config.getScanMode()) {
            case ScanConfig.MODE_UHF:
                scanModeGroup.check(R.id.modeUhf);
                break;
            case ScanConfig.MODE_BARCODE:
                scanModeGroup.check(R.id.modeBarcode);
                break;
            case ScanConfig.MODE_BOTH:
                scanModeGroup.check(R.id.modeBoth);
                break;
        }
        scanModeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.modeUhf) {
                config.setScanMode(ScanConfig.MODE_UHF);
            } else if (checkedId == R.id.modeBarcode) {
                config.setScanMode(ScanConfig.MODE_BARCODE);
            } else if (checkedId == R.id.modeBoth) {
                config.setScanMode(ScanConfig.MODE_BOTH);
            }
        });

        findViewById(R.id.settingsBtn).setOnClickListener(v ->
                startActivity(new Intent(this, SettingsActivity.class)));
    }
}
