package com.nortafen.sdk.common.di;

import app.sdk.model.AppPackageInfo;
import app.sdk.model.ApplicationInfo;
import app.lock.storage.LockDataStore;
import com.nortafen.sdk.common.DeviceIdentifiers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DeviceIdentifiers.
 */
public final class DeviceIdentifiersProvider implements Factory<DeviceIdentifiers> {
    private final Provider<ApplicationInfo> applicationInfoProvider;
    private final Provider<AppPackageInfo> appPackageInfoProvider;
    private final Provider<LockDataStore> lockDataStoreProvider;

    public DeviceIdentifiersProvider(
            Provider<ApplicationInfo> applicationInfoProvider,
            Provider<AppPackageInfo> appPackageInfoProvider,
            Provider<LockDataStore> lockDataStoreProvider) {
        this.applicationInfoProvider = applicationInfoProvider;
        this.appPackageInfoProvider = appPackageInfoProvider;
        this.lockDataStoreProvider = lockDataStoreProvider;
    }

    public static DeviceIdentifiersProvider of(
            Provider<ApplicationInfo> applicationInfoProvider,
            Provider<AppPackageInfo> appPackageInfoProvider,
            Provider<LockDataStore> lockDataStoreProvider) {
        return new DeviceIdentifiersProvider(applicationInfoProvider, appPackageInfoProvider, lockDataStoreProvider);
    }

    /**
     * Parameter order matches AppModule.createAppInfo: application info, package info, lock store.
     */
    public static DeviceIdentifiers provide(ApplicationInfo applicationInfo,
            AppPackageInfo appPackageInfo,
            LockDataStore lockDataStore) {
        DeviceIdentifiers provided = AppModule.createAppInfo(applicationInfo, appPackageInfo, lockDataStore);
        // Null identifiers throw NullPointerException.
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public DeviceIdentifiers get() {
        // Each call builds new identifiers, but the account-based value inside is still read
        // lazily.
        return provide(applicationInfoProvider.get(), appPackageInfoProvider.get(), lockDataStoreProvider.get());
    }
}
