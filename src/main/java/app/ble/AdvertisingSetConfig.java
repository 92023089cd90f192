/*
 * Wraps an AdvertisingSetParameters builder and presets it at construction for a medium interval,
 * 1 dBm power, and connectable, scannable legacy advertising.
 */
package app.ble;

import android.bluetooth.le.AdvertisingSetParameters;

public class AdvertisingSetConfig {
    private AdvertisingSetParameters.Builder builder = new AdvertisingSetParameters.Builder();

    public AdvertisingSetConfig(AdvertisingSetParameters.Builder builder) {
        this.builder = builder;
        applyDefaults(builder);
    }

    private void applyDefaults(AdvertisingSetParameters.Builder builder) {
        builder.setInterval(AdvertisingSetParameters.INTERVAL_MEDIUM);
        builder.setTxPowerLevel(1);
        builder.setConnectable(true);
        builder.setLegacyMode(true);
        builder.setScannable(true);
    }

    public AdvertisingSetParameters build() {
        AdvertisingSetParameters params = null;
        try {
            params = builder.build();
        } catch (IllegalStateException e) {
        }
        // Returns null instead of throwing when the builder rejects its settings with
        // IllegalStateException, so callers must check the result.
        return params;
    }
}
