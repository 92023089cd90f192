package com.nortafen.sdk.common.compatibility.storage;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a DeviceInfoStore from the given SharedPreferences and Moshi.
 */
public final class PreferencesStoreFactory implements Factory<DeviceInfoStore> {
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<Moshi> moshiProvider;

    public PreferencesStoreFactory(
            Provider<SharedPreferences> preferencesProvider,
            Provider<Moshi> moshiProvider) {
        this.preferencesProvider = preferencesProvider;
        this.moshiProvider = moshiProvider;
    }

    public static PreferencesStoreFactory of(
            Provider<SharedPreferences> preferencesProvider,
            Provider<Moshi> moshiProvider) {
        return new PreferencesStoreFactory(preferencesProvider, moshiProvider);
    }

    /**
     * Usable without providers when both dependencies are already at hand.
     */
    public static DeviceInfoStore provide(SharedPreferences preferencesProvider,
            Moshi moshiProvider) {
        return new DeviceInfoStore(preferencesProvider, moshiProvider);
    }

    @Override
    public DeviceInfoStore get() {
        // A new store is built on every call; nothing is cached here.
        return provide(preferencesProvider.get(), moshiProvider.get());
    }
}
