/*
 * Dagger factory for the Bluetooth service configuration. get() resolves four of its five
 * providers on each call. It passes them, with the callback provider left unresolved, to
 * BluetoothModule.createBluetoothService. The static create and provide methods let component code
 * build the factory, or run the module step with values it already has. A null result from the
 * module fails at provide time and not later inside the Bluetooth service.
 */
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
    /**
     * Each dependency is held as a Provider, so its value is fetched at get() time, not when the
     * factory is built.
     */
    private final Provider<AdvertisingSetConfig> advertisingSetConfigProvider;
    private final Provider<ScanSettingsConfig> scanSettingsConfigProvider;
    /**
     * get() is never called on this field in this class. It is handed on as it is.
     */
    private final Provider<CharacteristicCallback> characteristicCallbackProvider;
    private final Provider<Configuration> configurationProvider;
    /**
     * Supplies the list of GATT service UUIDs.
     */
    private final Provider<List<UUID>> uuidsProvider;

    public BluetoothServiceProvider(
            Provider<AdvertisingSetConfig> advertisingSetConfigProvider,
            Provider<ScanSettingsConfig> scanSettingsConfigProvider,
            Provider<CharacteristicCallback> characteristicCallbackProvider,
            Provider<Configuration> configurationProvider,
            Provider<List<UUID>> uuidsProvider) {
        this.advertisingSetConfigProvider = advertisingSetConfigProvider;
        this.scanSettingsConfigProvider = scanSettingsConfigProvider;
        this.characteristicCallbackProvider = characteristicCallbackProvider;
        this.configurationProvider = configurationProvider;
        this.uuidsProvider = uuidsProvider;
    }

    public static BluetoothServiceProvider create(
            Provider<AdvertisingSetConfig> advertisingSetConfigProvider,
            Provider<ScanSettingsConfig> scanSettingsConfigProvider,
            Provider<CharacteristicCallback> characteristicCallbackProvider,
            Provider<Configuration> configurationProvider,
            Provider<List<UUID>> uuidsProvider) {
        return new BluetoothServiceProvider(advertisingSetConfigProvider, scanSettingsConfigProvider, characteristicCallbackProvider, configurationProvider, uuidsProvider);
    }

    /**
     * characteristicCallbackProvider stays a Provider here, unlike the other arguments, which arrive already
     * resolved.
     */
    public static BluetoothServiceConfiguration provide(AdvertisingSetConfig advertisingSetConfig,
            ScanSettingsConfig scanSettingsConfig, Provider<CharacteristicCallback> characteristicCallbackProvider,
            Configuration configuration, List<UUID> uuidsProvider) {
        // The arguments must follow createBluetoothService's order: advertising, scan, callback
        // provider, configuration, UUIDs.
        BluetoothServiceConfiguration provided = BluetoothModule.createBluetoothService(advertisingSetConfig, scanSettingsConfig, characteristicCallbackProvider, configuration, uuidsProvider);
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public BluetoothServiceConfiguration get() {
        // Each call builds a new configuration from whatever the providers return at that moment.
        return provide(advertisingSetConfigProvider.get(), scanSettingsConfigProvider.get(), characteristicCallbackProvider, configurationProvider.get(), uuidsProvider.get());
    }
}
