/*
 * Dagger factory that hands out an AdvertisingSetConfig built by BluetoothModule. It has no
 * dependencies, so one shared factory instance serves every caller, but each get() builds a new
 * config.
 */
package com.nortafen.sdk.common.di;

import app.ble.AdvertisingSetConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvertisingParametersProvider implements Factory<AdvertisingSetConfig> {
    public static AdvertisingParametersProvider getInstance() {
        return AdvertisingParametersProvider.InstanceHolder.INSTANCE;
    }

    @Override
    public AdvertisingSetConfig get() {
        return provideAdvertisingParameters();
    }

    public static AdvertisingSetConfig provideAdvertisingParameters() {
        AdvertisingSetConfig provided = BluetoothModule.createAdvertisingParameters();
        // Throws NullPointerException if the module method returns null.
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    /**
     * The holder class is initialized on the first getInstance call, so INSTANCE is created lazily
     * and only once.
     */
    private static final class InstanceHolder {
        private static final AdvertisingParametersProvider INSTANCE = new AdvertisingParametersProvider();
    }
}
