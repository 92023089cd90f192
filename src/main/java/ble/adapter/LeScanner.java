/*
 * Forwards scan start and stop to the platform BLE scanner and ignores both calls when no scanner
 * was available; isEnabled reports whether one exists.
 */
package ble.adapter;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import androidx.annotation.Nullable;

import java.util.List;

public class LeScanner implements Scanner {
    private BluetoothLeScanner scanner;

    LeScanner(@Nullable BluetoothLeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void startScan(List<ScanFilter> list, ScanSettings settings, ScanCallback callback) {
        if (scanner != null) {
            // The same callback object must later be passed to stopScan, because the platform
            // identifies the scan by it.
            scanner.startScan(list, settings, callback);
        }
    }

    @Override
    public void stopScan(ScanCallback callback) {
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }

    @Override
    public boolean isEnabled() {
        return scanner != null;
    }
}
