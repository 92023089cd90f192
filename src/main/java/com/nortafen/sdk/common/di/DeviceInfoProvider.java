package com.nortafen.sdk.common.di;

import app.sdk.model.Configuration;
import com.nortafen.sdk.common.compat.model.DeviceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the DeviceModel held by Configuration.
 */
public final class DeviceInfoProvider implements Factory<DeviceModel> {
    private final Provider<Configuration> sessionProvider;

    public DeviceInfoProvider(Provider<Configuration> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static DeviceInfoProvider of(Provider<Configuration> sessionProvider) {
        return new DeviceInfoProvider(sessionProvider);
    }

    /**
     * Static form for an already resolved session.
     */
    public static DeviceModel provide(Configuration sessionProvider) {
        DeviceModel provided = AppModule.provideDeviceInfo(sessionProvider);
        // A session without a device model fails here with NullPointerException.
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public DeviceModel get() {
        // The session is resolved on each call.
        return provide(sessionProvider.get());
    }
}
