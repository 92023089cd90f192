package com.nortafen.sdk.common.compatibility.work;

import com.nortafen.sdk.common.compat.model.DeviceModel;
import com.nortafen.sdk.common.compatibility.usecase.DeviceCompatibilityUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies CompatibilityWorkerFactory. Whatever the field names suggest, configProvider yields a
 * DeviceModel and settingsProvider a DeviceCompatibilityUseCase.
 */
public final class ConfigFactory implements Factory<CompatibilityWorkerFactory> {
    private final Provider<DeviceModel> configProvider;
    private final Provider<DeviceCompatibilityUseCase> settingsProvider;

    public ConfigFactory(
            Provider<DeviceModel> configProvider,
            Provider<DeviceCompatibilityUseCase> settingsProvider) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ConfigFactory of(
            Provider<DeviceModel> configProvider,
            Provider<DeviceCompatibilityUseCase> settingsProvider) {
        return new ConfigFactory(configProvider, settingsProvider);
    }

    /**
     * Builds the worker factory from already resolved instances.
     */
    public static CompatibilityWorkerFactory provide(DeviceModel configProvider,
            DeviceCompatibilityUseCase settingsProvider) {
        return new CompatibilityWorkerFactory(configProvider, settingsProvider);
    }

    @Override
    public CompatibilityWorkerFactory get() {
        // Resolves both providers and creates a fresh worker factory on every call.
        return provide(configProvider.get(), settingsProvider.get());
    }
}
