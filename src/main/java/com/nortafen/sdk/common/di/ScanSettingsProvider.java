/*
 * Dagger factory for ScanSettingsConfig from BluetoothModule. One shared factory instance is kept,
 * but each get() wraps a fresh ScanSettings.Builder.
 */
package com.nortafen.sdk.common.di;

import app.ble.ScanSettingsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanSettingsProvider implements Factory<ScanSettingsConfig> {
    public static ScanSettingsProvider getInstance() {
        return ScanSettingsProvider.InstanceHolder.INSTANCE;
    }

    @Override
    public ScanSettingsConfig get() {
        return provideScanSettings();
    }

    public static ScanSettingsConfig provideScanSettings() {
        // A null result from the module throws NullPointerException here.
        ScanSettingsConfig provided = BluetoothModule.createScanSettings();
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    /**
     * The holder class creates INSTANCE the first time getInstance runs.
     */
    private static final class InstanceHolder {
        private static final ScanSettingsProvider INSTANCE = new ScanSettingsProvider();
    }
}
