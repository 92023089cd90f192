package com.nortafen.sdk.common.compatibility.storage;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a DeviceInfoStore from the given SharedPreferences and Moshi.
 */
public final class DeviceInfoStoreFactory implements Factory<DeviceInfoStore> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<Moshi> moshiProvider;

    public DeviceInfoStoreFactory(
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Moshi> moshiProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.moshiProvider = moshiProvider;
    }

    public static DeviceInfoStoreFactory of(
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Moshi> moshiProvider) {
        return new DeviceInfoStoreFactory(sharedPreferencesProvider, moshiProvider);
    }

    /**
     * Usable without providers when both dependencies are already at hand.
     */
    public static DeviceInfoStore provide(SharedPreferences sharedPreferences,
            Moshi moshi) {
        return new DeviceInfoStore(sharedPreferences, moshi);
    }

    @Override
    public DeviceInfoStore get() {
        // A new store is built on every call; nothing is cached here.
        return provide(sharedPreferencesProvider.get(), moshiProvider.get());
    }
}
