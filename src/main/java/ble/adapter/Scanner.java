/*
 * Abstracts starting a BLE scan, stopping it by its callback, and reporting whether a scanner is
 * available.
 */
package ble.adapter;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

public interface Scanner {
    void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback);
    void stopScan(ScanCallback callback);
    boolean isEnabled();
}
