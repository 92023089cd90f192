package com.nortafen.sdk.common.di;

import app.sdk.model.Configuration;
import com.nortafen.sdk.common.compat.model.DeviceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the DeviceModel held by Configuration.
 */
public final class DeviceModelProvider implements Factory<DeviceModel> {
    private final Provider<Configuration> configurationProvider;

    public DeviceModelProvider(Provider<Configuration> configurationProvider) {
        this.configurationProvider = configurationProvider;
    }

    public static DeviceModelProvider of(Provider<Configuration> configurationProvider) {
        return new DeviceModelProvider(configurationProvider);
    }

    /**
     * Static form for an already resolved session.
     */
    public static DeviceModel provide(Configuration configuration) {
        DeviceModel provided = AppModule.provideDeviceInfo(configuration);
        // A session without a device model fails here with NullPointerException.
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public DeviceModel get() {
        // The session is resolved on each call.
        return provide(configurationProvider.get());
    }
}
