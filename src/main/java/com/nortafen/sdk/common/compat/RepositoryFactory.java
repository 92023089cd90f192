package com.nortafen.sdk.common.compat;

import com.nortafen.sdk.common.compatibility.network.DeviceCompatibilityRepository;
import com.nortafen.sdk.common.compatibility.network.DeviceInfoResult;
import com.nortafen.sdk.common.sync.ClearableDataSource;
import com.nortafen.sdk.support.bluetooth.service.BluetoothCallbacks;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new DeviceCompatibilityRepositoryImpl per get(). It combines the network repository, a
 * clearable data source and Bluetooth callbacks.
 */
public final class RepositoryFactory implements Factory<DeviceCompatibilityRepositoryImpl> {
    private final Provider<DeviceCompatibilityRepository> networkProvider;
    private final Provider<ClearableDataSource<DeviceInfoResult>> syncProvider;
    private final Provider<BluetoothCallbacks> bluetoothProvider;

    public RepositoryFactory(
            Provider<DeviceCompatibilityRepository> networkProvider,
            Provider<ClearableDataSource<DeviceInfoResult>> syncProvider,
            Provider<BluetoothCallbacks> bluetoothProvider) {
        this.networkProvider = networkProvider;
        this.syncProvider = syncProvider;
        this.bluetoothProvider = bluetoothProvider;
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static RepositoryFactory of(
            Provider<DeviceCompatibilityRepository> networkProvider,
            Provider<ClearableDataSource<DeviceInfoResult>> syncProvider,
            Provider<BluetoothCallbacks> bluetoothProvider) {
        return new RepositoryFactory(networkProvider, syncProvider, bluetoothProvider);
    }

    /**
     * Builds the implementation directly from resolved dependencies, passed on positionally in the
     * same order.
     */
    public static DeviceCompatibilityRepositoryImpl provide(DeviceCompatibilityRepository networkProvider,
            ClearableDataSource<DeviceInfoResult> syncProvider,
            BluetoothCallbacks bluetoothProvider) {
        return new DeviceCompatibilityRepositoryImpl(networkProvider, syncProvider, bluetoothProvider);
    }

    @Override
    public DeviceCompatibilityRepositoryImpl get() {
        // Each provider is asked again on every call, so no instance is cached here.
        return provide(networkProvider.get(), syncProvider.get(), bluetoothProvider.get());
    }
}
