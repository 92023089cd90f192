/*
 * Runs one BLE scan at a time over the environment's scanner. startScan checks the adapter, builds
 * each filter spec into a platform filter, obtains the scanner and starts it; stopScan stops it
 * and clears the scanner, filters and callback. The scanner field doubles as the running flag, and
 * every method takes the instance lock.
 */
package ble.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import androidx.annotation.NonNull;

import com.nortafen.sdk.support.bluetooth.error.BluetoothFunctionalityNotAvailableException;
import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import app.ble.ScanSettingsConfig;
import ble.adapter.BluetoothEnvironmentSource;
import ble.adapter.BluetoothProvider;
import ble.adapter.Scanner;
import app.events.EventTags;
import app.events.Logger;

public class BleScanManager extends Observable {

    private BluetoothEnvironmentSource provider;
    private Scanner scanner;
    private ScanSettings settings;
    private ArrayList<ScanFilter> filters;
    private ScanCallback callback;

    public BleScanManager(@NonNull BluetoothEnvironmentSource provider, @NonNull ScanSettingsConfig settings) {
        if (settings != null) {
            this.settings = settings.build();
        }
        this.provider = provider;
    }

    synchronized
    public boolean isScanning() {
        return scanner != null;
    }

    synchronized void stopScanInternal() {
        if (scanner != null) {
            try {
                Logger.tagDebug(EventTags.SCANNING, "Stop Scanning");
                // An IllegalStateException is logged rather than thrown, so stopScan still goes on
                // to clear its state afterwards.
                scanner.stopScan(callback);
            } catch (IllegalStateException e) {
                Logger.tagException(EventTags.SCAN_ERROR, e, "Bluetooth is off, so scanning has already stopped?");
            }
        }
    }

    synchronized void startScanInternal() {
        // Starts only when startScan has set all three fields; after stopScan clears them, this
        // does nothing.
        if (scanner != null && filters != null && callback != null) {
            Logger.tagDebug(EventTags.SCANNING, "Start Scanning");
            scanner.startScan(filters, settings, callback);
        }
    }

    synchronized
    public void startScan(@NonNull List<ScanFilterSpec> filters, @NonNull ScanCallback callback) throws BluetoothIllegalStateException, BluetoothFunctionalityNotAvailableException {
        Logger.tagDebug(EventTags.SCANNING, "Prepare to Start Scanning");
        // A second call while a scan runs keeps the first scan's filters and callback; the new
        // arguments are ignored.
        if (scanner != null) {
            Logger.tagWarning(EventTags.SCANNING, "Scanning Already Started");
            return;
        }

        BluetoothProvider bluetoothProvider = provider.getProvider();
        // Throws before any field changes, so a disabled adapter leaves the manager idle.
        if (!bluetoothProvider.isEnabled()) {
            Logger.critical("Couldn't Access Bluetooth Adapter");
            throw new BluetoothIllegalStateException();
        }

        // Each spec is built into a fresh list; an empty list still passes the null check in
        // startScanInternal.
        this.filters = new ArrayList<>();
        for (ScanFilterSpec spec : filters) {
            this.filters.add(spec.build());
        }

        scanner = bluetoothProvider.getScanner();
        if (!scanner.isEnabled()) {
            // Clearing the scanner keeps isScanning false after this failure; the new filter list
            // stays set until the next start or stop.
            scanner = null;
            Logger.error("Scanner Isn't Enabled");
            throw new BluetoothFunctionalityNotAvailableException();
        }

        this.callback = callback;
        startScanInternal();
    }

    synchronized
    public void stopScan() {
        Logger.tagDebug(EventTags.SCANNING, "Prepare to Stop Scanning");
        stopScanInternal();
        callback = null;
        filters = null;
        scanner = null;
    }

}
