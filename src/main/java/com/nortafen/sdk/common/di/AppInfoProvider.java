package com.nortafen.sdk.common.di;

import app.sdk.model.AppPackageInfo;
import app.sdk.model.ApplicationInfo;
import app.lock.storage.LockDataStore;
import com.nortafen.sdk.common.DeviceIdentifiers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DeviceIdentifiers. Whatever their names suggest, contextProvider yields ApplicationInfo
 * and telemetryProvider a LockDataStore.
 */
public final class AppInfoProvider implements Factory<DeviceIdentifiers> {
    private final Provider<ApplicationInfo> contextProvider;
    private final Provider<AppPackageInfo> packageProvider;
    private final Provider<LockDataStore> telemetryProvider;

    public AppInfoProvider(
            Provider<ApplicationInfo> contextProvider,
            Provider<AppPackageInfo> packageProvider,
            Provider<LockDataStore> telemetryProvider) {
        this.contextProvider = contextProvider;
        this.packageProvider = packageProvider;
        this.telemetryProvider = telemetryProvider;
    }

    public static AppInfoProvider of(
            Provider<ApplicationInfo> contextProvider,
            Provider<AppPackageInfo> packageProvider,
            Provider<LockDataStore> telemetryProvider) {
        return new AppInfoProvider(contextProvider, packageProvider, telemetryProvider);
    }

    /**
     * Parameter order matches AppModule.createAppInfo: application info, package info, lock store.
     */
    public static DeviceIdentifiers provide(ApplicationInfo contextProvider,
            AppPackageInfo packageProvider,
            LockDataStore telemetryProvider) {
        DeviceIdentifiers provided = AppModule.createAppInfo(contextProvider, packageProvider, telemetryProvider);
        // Null identifiers throw NullPointerException.
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public DeviceIdentifiers get() {
        // Each call builds new identifiers, but the account-based value inside is still read
        // lazily.
        return provide(contextProvider.get(), packageProvider.get(), telemetryProvider.get());
    }
}
