package com.nortafen.sdk.common.compatibility.network;

import com.nortafen.sdk.common.sync.SyncedDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DeviceCompatibilityRepository from a client and a synced data source on every
 * get().
 */
public final class DeviceCompatibilityRepositoryFactory implements Factory<DeviceCompatibilityRepository> {
    private final Provider<MobileDeviceCompatibilityClient> mobileDeviceCompatibilityClientProvider;
    private final Provider<SyncedDataSource<DeviceInfoResult>> syncProvider;

    public DeviceCompatibilityRepositoryFactory(
            Provider<MobileDeviceCompatibilityClient> mobileDeviceCompatibilityClientProvider,
            Provider<SyncedDataSource<DeviceInfoResult>> syncProvider) {
        this.mobileDeviceCompatibilityClientProvider = mobileDeviceCompatibilityClientProvider;
        this.syncProvider = syncProvider;
    }

    public static DeviceCompatibilityRepositoryFactory of(
            Provider<MobileDeviceCompatibilityClient> mobileDeviceCompatibilityClientProvider,
            Provider<SyncedDataSource<DeviceInfoResult>> syncProvider) {
        return new DeviceCompatibilityRepositoryFactory(mobileDeviceCompatibilityClientProvider, syncProvider);
    }

    /**
     * Static, so the repository can be built from already resolved instances without providers.
     */
    public static DeviceCompatibilityRepository provide(MobileDeviceCompatibilityClient mobileDeviceCompatibilityClient,
            SyncedDataSource<DeviceInfoResult> syncProvider) {
        return new DeviceCompatibilityRepository(mobileDeviceCompatibilityClient, syncProvider);
    }

    @Override
    public DeviceCompatibilityRepository get() {
        // Both providers are resolved on each call, in argument order.
        return provide(mobileDeviceCompatibilityClientProvider.get(), syncProvider.get());
    }
}
