/*
 * Exposes an adapter's advertiser and scanner, either of which may be null, and whether the
 * adapter is enabled.
 */
package ble.adapter;

import androidx.annotation.Nullable;

public interface BluetoothProvider {
    @Nullable
    Advertiser getAdvertiser();
    @Nullable
    Scanner getScanner();
    boolean isEnabled();
}
