/*
 * Presets a ScanSettings builder for low-latency scanning with results reported at once, then
 * builds from it on demand.
 */
package app.ble;

import android.bluetooth.le.ScanSettings;

import androidx.annotation.NonNull;

public class ScanSettingsConfig {
    private ScanSettings.Builder builder = new ScanSettings.Builder();

    public ScanSettingsConfig(@NonNull ScanSettings.Builder builder) {
        this.builder = builder;
        applyDefaults(builder);
    }

    private void applyDefaults(@NonNull ScanSettings.Builder builder) {
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        // A delay of 0 delivers results one by one instead of batching them.
        builder.setReportDelay(0l);
    }

    public ScanSettings build() {
        return builder.build();
    }
}
