/*
 * Builds the Bluetooth LE pieces that the settings providers and BluetoothServiceProvider hand
 * out. These are wrapped advertising and scan settings builders, and a service configuration that
 * joins them with the GATT UUIDs, Configuration's persistent notification and the protocol
 * callback provider.
 */
package com.nortafen.sdk.common.di;

import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.ScanSettings;

import app.sdk.model.Configuration;
import ble.callback.CharacteristicCallback;
import app.ble.AdvertisingSetConfig;
import app.ble.ScanSettingsConfig;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceConfiguration;

import java.util.List;
import java.util.UUID;

import javax.inject.Provider;

/**
 * Provides bluetooth configurations and protocol for use in the bluetooth service.
 */
public abstract class BluetoothModule {

    /**
     * Each call wraps a fresh AdvertisingSetParameters.Builder, so no two configs share a builder.
     */
    static AdvertisingSetConfig createAdvertisingParameters() {
        return new AdvertisingSetConfig(new AdvertisingSetParameters.Builder());
    }

    static ScanSettingsConfig createScanSettings() {
        return new ScanSettingsConfig(new ScanSettings.Builder());
    }

    static BluetoothServiceConfiguration createBluetoothService(
            AdvertisingSetConfig advertisingConfig, ScanSettingsConfig scanConfig,
            Provider<CharacteristicCallback> protocolStateMachine,
            Configuration config,
            List<UUID> uuids) {
        BluetoothServiceConfiguration.Builder builder = BluetoothServiceConfiguration.builder();
        builder.setPersistentNotification(config.getPersistentNotification());
        builder.setGattServiceUUIDs(uuids);
        builder.setAdvertiseSettingsBuilder(advertisingConfig);
        builder.setScanSettingsBuilder(scanConfig);
        // Device info is set to null on purpose.
        builder.setDeviceInfo(null);
        // The GATT service is registered after a fixed 1000 ms delay.
        builder.setGattServiceRegistrationDelayMs(1000L);
        // The Provider itself is passed, not a resolved callback, so the configuration decides
        // when to call get() on it.
        builder.setProtocolMachineBuilder(protocolStateMachine);

        return builder.build();
    }
}
