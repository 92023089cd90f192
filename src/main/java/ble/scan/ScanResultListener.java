package ble.scan;

import android.bluetooth.le.ScanResult;

/**
 * From onScanResult, accept runs while the callback's lock is held.
 */
public interface ScanResultListener {
    // returns true if the target was found, after which the callback stops forwarding results
    boolean accept(ScanResult result);
}
