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
public final class DeviceCompatibilityRepositoryImplFactory implements Factory<DeviceCompatibilityRepositoryImpl> {
    private final Provider<DeviceCompatibilityRepository> deviceCompatibilityRepositoryProvider;
    private final Provider<ClearableDataSource<DeviceInfoResult>> syncProvider;
    private final Provider<BluetoothCallbacks> bluetoothCallbacksProvider;

    public DeviceCompatibilityRepositoryImplFactory(
            Provider<DeviceCompatibilityRepository> deviceCompatibilityRepositoryProvider,
            Provider<ClearableDataSource<DeviceInfoResult>> syncProvider,
            Provider<BluetoothCallbacks> bluetoothCallbacksProvider) {
        this.deviceCompatibilityRepositoryProvider = deviceCompatibilityRepositoryProvider;
        this.syncProvider = syncProvider;
        this.bluetoothCallbacksProvider = bluetoothCallbacksProvider;
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static DeviceCompatibilityRepositoryImplFactory of(
            Provider<DeviceCompatibilityRepository> deviceCompatibilityRepositoryProvider,
            Provider<ClearableDataSource<DeviceInfoResult>> syncProvider,
            Provider<BluetoothCallbacks> bluetoothCallbacksProvider) {
        return new DeviceCompatibilityRepositoryImplFactory(deviceCompatibilityRepositoryProvider, syncProvider, bluetoothCallbacksProvider);
    }

    /**
     * Builds the implementation directly from resolved dependencies, passed on positionally in the
     * same order.
     */
    public static DeviceCompatibilityRepositoryImpl provide(DeviceCompatibilityRepository deviceCompatibilityRepository,
            ClearableDataSource<DeviceInfoResult> syncProvider,
            BluetoothCallbacks bluetoothCallbacks) {
        return new DeviceCompatibilityRepositoryImpl(deviceCompatibilityRepository, syncProvider, bluetoothCallbacks);
    }

    @Override
    public DeviceCompatibilityRepositoryImpl get() {
        // Each provider is asked again on every call, so no instance is cached here.
        return provide(deviceCompatibilityRepositoryProvider.get(), syncProvider.get(), bluetoothCallbacksProvider.get());
    }
}
