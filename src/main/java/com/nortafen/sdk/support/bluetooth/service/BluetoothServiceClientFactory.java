package com.nortafen.sdk.support.bluetooth.service;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Every get() builds a new client. Each construction also replaces the client's static
 * configuration that the service reads.
 */
public final class BluetoothServiceClientFactory
        implements Factory<BluetoothServiceClient> {

    private final Provider<Context> contextProvider;
    private final Provider<BluetoothServiceConfiguration> configurationProvider;

    public BluetoothServiceClientFactory(Provider<Context> contextProvider,
            Provider<BluetoothServiceConfiguration> configurationProvider) {
        this.contextProvider = contextProvider;
        this.configurationProvider = configurationProvider;
    }

    public static BluetoothServiceClientFactory create(Provider<Context> contextProvider,
            Provider<BluetoothServiceConfiguration> configurationProvider) {
        return new BluetoothServiceClientFactory(contextProvider, configurationProvider);
    }

    public static BluetoothServiceClient newInstance(Context context,
            BluetoothServiceConfiguration configuration) {
        return new BluetoothServiceClient(context, configuration);
    }

    @Override
    public BluetoothServiceClient get() {
        return newInstance(contextProvider.get(), configurationProvider.get());
    }
}
