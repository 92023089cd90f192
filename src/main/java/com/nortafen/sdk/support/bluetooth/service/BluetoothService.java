/*
 * Worker-thread service that turns action intents into calls on a BluetoothController, built
 * lazily from the configuration that BluetoothServiceClient holds. Each intent first resolves the
 * configuration, stopping the service if there is none, then gets or creates the controller, and
 * creates the scan callbacks if the controller is already running. The action then drives
 * advertising, scanning, shutdown, a GATT service query answered by local broadcast, or a
 * configuration update.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.support.bluetooth.error.BluetoothFunctionalityNotAvailableException;
import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException;
import com.nortafen.sdk.support.bluetooth.error.BluetoothInternalErrorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import app.util.ScanFilterBuilderFactory;
import app.gatt.GattServerController;
import ble.scan.BaseScanFilter;
import ble.scan.DataScanFilter;
import ble.scan.DefaultScanFilter;
import ble.scan.RssiScanFilter;
import ble.scan.ScanFilterSpec;
import ble.scan.ServiceUuidScanFilter;
import ble.scan.UuidScanFilter;
import app.events.EventTags;
import app.events.Logger;

public class BluetoothService extends BaseIntentService {

    /**
     * Shared by every instance; each scan filter gets its own fresh builder from it.
     */
    private static ScanFilterBuilderFactory scanFilterBuilderFactory = new ScanFilterBuilderFactory();

    /**
     * Created by the first intent that finds a configuration and reused afterwards; handleAction
     * relies on it being set.
     */
    @VisibleForTesting protected BluetoothController protocolHost;

    /**
     * initializeScanners creates all three together, so scanner being non-null implies the other
     * two are too.
     */
    private BaseScanFilter scanner;
    private DataScanFilter lockScanner;
    private RssiScanFilter adminScanner;

    public BluetoothService() {
        super("ExampleBluetoothService");
    }

    @VisibleForTesting
    protected BluetoothServiceConfiguration getConfiguration() {
        return BluetoothServiceClient.getConfiguration();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!hasAction(intent)) return;

        BluetoothServiceConfiguration configuration = getConfiguration();
        // Without a client-supplied configuration nothing can be built, so the service stops
        // itself and the intent is dropped.
        if (configuration == null) {
            finishService();
            return;
        }

        BluetoothController protocolHost = getProtocolHost(configuration);
        // A running controller gets its scanners here, even for actions that never call
        // ensureInitialized.
        if (protocolHost.isRunning()) {
            initializeScanners();
        }

        // Only these four checked failures are logged here; runtime exceptions reach the worker
        // handler in BaseIntentService, which logs them and keeps the thread alive.
        try {
            handleAction(Objects.requireNonNull(intent.getAction()), configuration, intent.getExtras());
        } catch (BluetoothIllegalStateException | InterruptedException |
                BluetoothInternalErrorException | BluetoothFunctionalityNotAvailableException e) {
            Logger.error(EventTags.BLUETOOTH_FAILURE, e, "error: ");
        }
    }

    /**
     * Only the first configuration seen builds the controller; later configurations reach it only
     * through ACTION_UPDATE_DEVICE_INFO.
     */
    private BluetoothController getProtocolHost(BluetoothServiceConfiguration configuration) {
        if (protocolHost == null) {
            protocolHost = BluetoothController.Factory.create(this, configuration);
        }
        return protocolHost;
    }

    private boolean hasAction(Intent intent) {
        return intent != null && intent.getAction() != null;
    }

    private void handleAction(@NonNull String action, BluetoothServiceConfiguration configuration,
            Bundle extras) throws BluetoothInternalErrorException, BluetoothIllegalStateException,
            InterruptedException, BluetoothFunctionalityNotAvailableException {
        switch (action) {
            case "com.nortafen.support.bluetooth.service.ACTION_SHUTDOWN":
                stopForeground(true);
                protocolHost.stop();
                return;
            case "com.nortafen.support.bluetooth.service.action.INITIALIZE":
                ensureInitialized();
                return;
            case "com.nortafen.support.bluetooth.service.action.START_ADVERTISING":
                // startForeground comes first to match the startForegroundService call in
                // BluetoothServiceClient.onStarted. On any failure, the controller and the service
                // are stopped before the exception is rethrown.
                try {
                    startForeground(7367918, configuration.getPersistentNotification());
                    ensureInitialized();
                    protocolHost.advertise();
                    return;
                } catch (Exception e) {
                    protocolHost.stop();
                    stopSelf();
                    throw e;
                }
            case "com.nortafen.support.bluetooth.service.action.STOP_ADVERTISING":
                protocolHost.stopAdvertising();
                return;
            case "com.nortafen.support.bluetooth.service.action.START_ADMIN_SCAN":
                ensureInitialized();
                // This is null when the GATT server start did not succeed and no earlier intent
                // created the scanners; the scan is then skipped silently.
                if (adminScanner == null) return;
                protocolHost.addScanCallback(adminScanner);
                protocolHost.startScan(createAdminScanTasks());
                return;
            case "com.nortafen.support.bluetooth.service.action.STOP_SCAN":
                protocolHost.stopScan();
                return;
            case "com.nortafen.support.bluetooth.service.action.START_SCAN":
                ensureInitialized();
                if (scanner == null) return;

                // A missing bundle or lock UUID gives a request with a null UUID and sequence 0.
                ScanRequest request = ScanRequest.fromBundle(extras);
                applyScanRequest(request);

                UUID lockUuid = request.getLockUuid();
                protocolHost.startScan(createScanTasks(lockUuid));
                return;
            case "com.nortafen.support.bluetooth.service.ACTION_QUERY_SERVICES":
                queryServices();
                return;
            case "com.nortafen.support.bluetooth.service.ACTION_UPDATE_DEVICE_INFO":
                protocolHost.applyConfiguration(configuration);
                return;
            default:
                Logger.warn(EventTags.ACCESS_CONTROL_FAILURE, "Unhandled intent action: " + action);
        }
    }

    @NonNull
    private List<ScanFilterSpec> createAdminScanTasks() {
        List<ScanFilterSpec> scanSpecs = new ArrayList<>();
        scanSpecs.add(new DefaultScanFilter(scanFilterBuilderFactory.createBuilder()));
        return scanSpecs;
    }

    @NonNull
    private List<ScanFilterSpec> createScanTasks(UUID lockUuid) {
        List<ScanFilterSpec> scanSpecs = new ArrayList<>();
        scanSpecs.add(new ServiceUuidScanFilter(lockUuid, scanFilterBuilderFactory.createBuilder()));
        scanSpecs.add(new UuidScanFilter(lockUuid, scanFilterBuilderFactory.createBuilder()));
        return scanSpecs;
    }

    private void applyScanRequest(ScanRequest request) {
        // Waiting for new data uses the data scanner, resumed after the last known sequence
        // number; 0 means none was recorded, so retryAfter is skipped. For example, sequence 42
        // calls lockScanner.retryAfter(42).
        if (request.isWaitForNewData()) {
            protocolHost.addScanCallback(lockScanner);
            if (request.getSequenceNumber() != 0) {
                lockScanner.retryAfter(request.getSequenceNumber());
            }
        } else {
            protocolHost.addScanCallback(scanner);
        }
    }

    private void queryServices() {
        List<UUID> uuids = protocolHost.getGattServer().getServiceUuids();
        // Replies by local broadcast, so only receivers in this process get the UUID strings.
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("com.nortafen.support.bluetooth.service.BROADCAST_ACTION_QUERY_SERVICES")
                        .putExtra("com.nortafen.support.bluetooth.service.EXTRA_UUIDS", toUuidStrings(uuids))
        );
    }

    private String[] toUuidStrings(List<UUID> uuids) {
        String[] ret = new String[uuids.size()];
        for (int i = 0; i < uuids.size(); ++i) {
            ret[i] = uuids.get(i).toString();
        }
        return ret;
    }

    private void ensureInitialized() throws InterruptedException, BluetoothInternalErrorException,
            BluetoothFunctionalityNotAvailableException, BluetoothIllegalStateException {
        if (!protocolHost.startGattServer()) return;
        initializeScanners();
    }

    private void initializeScanners() {
        // Each scanner is created once and kept across intents, all bound to the same GATT server
        // controller and host.
        GattServerController gattServerController = protocolHost.getGattServer();
        if (lockScanner == null) {
            lockScanner = new DataScanFilter(gattServerController, protocolHost);
        }
        if (scanner == null) {
            scanner = new BaseScanFilter(gattServerController, protocolHost);
        }
        if (adminScanner == null) {
            adminScanner = new RssiScanFilter(gattServerController, protocolHost);
        }
    }
}
