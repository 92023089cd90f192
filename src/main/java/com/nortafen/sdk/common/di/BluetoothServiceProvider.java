package com.nortafen.sdk.common.di;

import app.sdk.model.Configuration;
import ble.callback.CharacteristicCallback;
import app.ble.AdvertisingSetConfig;
import app.ble.ScanSettingsConfig;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.UUID;

import javax.inject.Provider;

/**
 * Assembles BluetoothServiceConfiguration from advertising and scan settings, the characteristic
 * callback, Configuration and the GATT service UUIDs.
 */
public final class BluetoothServiceProvider implements Factory<BluetoothServiceConfiguration> {
    private final Provider<AdvertisingSetConfig> advertisingProvider;
    private final Provider<ScanSettingsConfig> scanProvider;
    private final Provider<CharacteristicCallback> callbackProvider;
    private final Provider<Configuration> configProvider;
    private final Provider<List<UUID>> uuidsProvider;

    public BluetoothServiceProvider(
            Provider<AdvertisingSetConfig> advertisingProvider,
            Provider<ScanSettingsConfig> scanProvider,
            Provider<CharacteristicCallback> callbackProvider,
            Provider<Configuration> configProvider,
            Provider<List<UUID>> uuidsProvider) {
        this.advertisingProvider = advertisingProvider;
        this.scanProvider = scanProvider;
        this.callbackProvider = callbackProvider;
        this.configProvider = configProvider;
        this.uuidsProvider = uuidsProvider;
    }

    /**
     * Same as the constructor.
     */
    public static BluetoothServiceProvider create(
            Provider<AdvertisingSetConfig> advertisingProvider,
            Provider<ScanSettingsConfig> scanProvider,
            Provider<CharacteristicCallback> callbackProvider,
            Provider<Configuration> configProvider,
            Provider<List<UUID>> uuidsProvider) {
        return new BluetoothServiceProvider(advertisingProvider, scanProvider, callbackProvider, configProvider, uuidsProvider);
    }

    /**
     * callbackProvider stays a Provider here, unlike the other arguments, which arrive already
     * resolved.
     */
    public static BluetoothServiceConfiguration provide(AdvertisingSetConfig advertisingProvider,
            ScanSettingsConfig scanProvider, Provider<CharacteristicCallback> callbackProvider,
            Configuration configProvider, List<UUID> uuidsProvider) {
        BluetoothServiceConfiguration provided = BluetoothModule.createBluetoothService(advertisingProvider, scanProvider, callbackProvider, configProvider, uuidsProvider);
        // A null result from the module raises NullPointerException instead of reaching consumers.
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public BluetoothServiceConfiguration get() {
        // The callback provider is passed on unresolved. All other providers are resolved on each
        // call, so each get() yields a new configuration.
        return provide(advertisingProvider.get(), scanProvider.get(), callbackProvider, configProvider.get(), uuidsProvider.get());
    }
}
