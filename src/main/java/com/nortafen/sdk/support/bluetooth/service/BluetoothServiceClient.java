/*
 * Translates Bluetooth and hardware callbacks into action intents for BluetoothService, and owns
 * the process-wide configuration that the service reads. Hardware events record the latest
 * sequence number per lock; later scan requests carry that number so the service can resume from
 * it.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.sdk.common.compat.model.DeviceCompatibilityInfo;
import com.nortafen.sdk.common.service.ServiceStarter;
import com.nortafen.sdk.support.protocol.callbacks.HardwareInfoListener;
import com.nortafen.sdk.support.protocol.model.HardwareInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.util.IntentFactory;

public class BluetoothServiceClient implements
        BluetoothCallbacks, HardwareInfoListener {

    private static IntentFactory intentFactory = new IntentFactory();
    private final Context context;
    /**
     * Holds the latest sequence number per lock, filled by onEvent and read by startScan;
     * ConcurrentHashMap rejects a null lock UUID with a NullPointerException.
     */
    private final Map<UUID, Long> lockSequenceNumbers = new ConcurrentHashMap<>();

    /**
     * This is static, so each new client replaces the configuration that
     * BluetoothService.getConfiguration returns; it stays null until a client is constructed.
     */
    private static BluetoothServiceConfiguration configuration;

    BluetoothServiceClient(Context context, BluetoothServiceConfiguration configuration) {
        this.context = context;
        BluetoothServiceClient.configuration = configuration;
    }

    private Intent newIntent(Context context) {
        return intentFactory.createIntent(context, BluetoothService.class);
    }

    @Nullable
    static BluetoothServiceConfiguration getConfiguration() {
        return configuration;
    }

    private void sendStartScan(@NonNull UUID lockUuid, boolean waitForNewData,
            Long sequenceNumber) {
        Intent intent = newIntent(context);
        intent.putExtra("com.nortafen.support.bluetooth.service.key.WAIT_FOR_NEW_DATA", waitForNewData);
        intent.putExtra("com.nortafen.support.bluetooth.service.key.LOCK_UUID", lockUuid.toString());
        // ScanRequest reads this back with getLong, and BluetoothService skips retryAfter when the
        // value is 0.
        intent.putExtra("com.nortafen.support.bluetooth.service.key.SEQUENCE_NUMBER", sequenceNumber);
        intent.setAction("com.nortafen.support.bluetooth.service.action.START_SCAN");
        ServiceStarter.startServiceSafely(context, intent);
    }

    @Override
    public void onServiceRequested(UUID lockUuid) {
        // A plain service request does not wait for new data, so the service uses its base scanner
        // and ignores the sequence number.
        startScan(lockUuid, false);
    }

    @Override
    public void onAdminScanRequested() {
        Intent intent = newIntent(context);
        intent.setAction("com.nortafen.support.bluetooth.service.action.START_ADMIN_SCAN");
        ServiceStarter.startServiceSafely(context, intent);
    }

    @Override
    public void onStarted() {
        Intent intent = newIntent(context);
        intent.setAction("com.nortafen.support.bluetooth.service.action.START_ADVERTISING");
        // Unlike the other actions, this starts the service in the foreground; the service's
        // START_ADVERTISING branch calls startForeground to match.
        context.startForegroundService(intent);
    }

    @Override
    public void onStopped() {
        Intent intent = newIntent(context);
        intent.setAction("com.nortafen.support.bluetooth.service.action.STOP_ADVERTISING");
        ServiceStarter.startServiceSafely(context, intent);
    }

    @Override
    public void onSettingsChanged(DeviceCompatibilityInfo settings) {
        // The static configuration is replaced before the intent is sent, because the service
        // reads the updated device info from it when handling ACTION_UPDATE_DEVICE_INFO.
        BluetoothServiceConfiguration.Builder configBuilder = configuration.toBuilder();
        configBuilder.setDeviceInfo(settings);
        configuration = configBuilder.build();

        Intent intent = newIntent(context);
        intent.setAction("com.nortafen.support.bluetooth.service.ACTION_UPDATE_DEVICE_INFO");
        ServiceStarter.startServiceSafely(context, intent);
    }

    @Override
    public void onAdvertisingStarted() {
        Intent intent = newIntent(context);
        // Once advertising runs, any scan in progress is stopped.
        intent.setAction("com.nortafen.support.bluetooth.service.action.STOP_SCAN");
        ServiceStarter.startServiceSafely(context, intent);
    }

    @Override
    public void onError() {
        Intent intent = newIntent(context);
        intent.setAction("com.nortafen.support.bluetooth.service.ACTION_SHUTDOWN");
        ServiceStarter.startServiceSafely(context, intent);
    }

    @Override
    public void onEvent(HardwareInfo hardwareInfo) {
        UUID lockUuid = hardwareInfo.getLockId();
        long sequenceNumber = hardwareInfo.getSequenceNumber();
        // A value of -1 leaves the stored value untouched, so the last real sequence number is
        // kept.
        if (sequenceNumber != -1) {
            lockSequenceNumbers.put(lockUuid, sequenceNumber);
        }
    }

    public void startScan(@NonNull UUID lockUuid, boolean waitForNewData) {
        // A lock with no recorded event gets 0; if onEvent stored 42 for it, 42 is sent.
        Long sequenceNumber = lockSequenceNumbers.getOrDefault(lockUuid, 0L);
        sendStartScan(lockUuid, waitForNewData, sequenceNumber);
    }
}
