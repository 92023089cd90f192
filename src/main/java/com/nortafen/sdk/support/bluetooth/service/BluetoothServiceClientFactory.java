/*
 * Dagger factory that builds a new BluetoothServiceClient on every get() from the context and
 * configuration providers. create wires up the providers, and newInstance builds a client directly
 * without them.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BluetoothServiceClientFactory
        implements Factory<BluetoothServiceClient> {

    private final Provider<Context> contextProvider;
    private final Provider<BluetoothServiceConfiguration> bluetoothServiceConfigurationProvider;

    public BluetoothServiceClientFactory(Provider<Context> contextProvider,
            Provider<BluetoothServiceConfiguration> bluetoothServiceConfigurationProvider) {
        this.contextProvider = contextProvider;
        this.bluetoothServiceConfigurationProvider = bluetoothServiceConfigurationProvider;
    }

    public static BluetoothServiceClientFactory create(Provider<Context> contextProvider,
            Provider<BluetoothServiceConfiguration> bluetoothServiceConfigurationProvider) {
        return new BluetoothServiceClientFactory(contextProvider, bluetoothServiceConfigurationProvider);
    }

    public static BluetoothServiceClient newInstance(Context context,
            BluetoothServiceConfiguration bluetoothServiceConfiguration) {
        return new BluetoothServiceClient(context, bluetoothServiceConfiguration);
    }

    @Override
    public BluetoothServiceClient get() {
        // Each call yields a fresh client and, through its constructor, replaces the static
        // configuration that BluetoothService reads with this provider's value.
        return newInstance(contextProvider.get(), bluetoothServiceConfigurationProvider.get());
    }
}
