/*
 * Wraps a BluetoothAdapter that may be null; with no adapter, both accessors return null and
 * isEnabled returns false.
 */
package ble.adapter;

import android.bluetooth.BluetoothAdapter;

import androidx.annotation.Nullable;

public class DefaultBluetoothProvider implements BluetoothProvider {
    private BluetoothAdapter adapter;

    DefaultBluetoothProvider(BluetoothAdapter adapter) { this.adapter = adapter; }

    @Nullable
    @Override
    public Advertiser getAdvertiser() {
        // The adapter is passed along so the advertiser can check that Bluetooth is on before
        // stopping a set.
        return adapter != null ? new LeAdvertiser(adapter.getBluetoothLeAdvertiser(), adapter) : null;
    }

    @Nullable
    @Override
    public Scanner getScanner() {
        return adapter != null ? new LeScanner(adapter.getBluetoothLeScanner()) : null;
    }

    @Override
    public boolean isEnabled() { return adapter != null && adapter.isEnabled(); }
}
