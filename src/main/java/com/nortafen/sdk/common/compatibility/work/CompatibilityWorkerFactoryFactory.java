package com.nortafen.sdk.common.compatibility.work;

import com.nortafen.sdk.common.compat.model.DeviceModel;
import com.nortafen.sdk.common.compatibility.usecase.DeviceCompatibilityUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies CompatibilityWorkerFactory.
 */
public final class CompatibilityWorkerFactoryFactory implements Factory<CompatibilityWorkerFactory> {
    private final Provider<DeviceModel> deviceModelProvider;
    private final Provider<DeviceCompatibilityUseCase> deviceCompatibilityUseCaseProvider;

    public CompatibilityWorkerFactoryFactory(
            Provider<DeviceModel> deviceModelProvider,
            Provider<DeviceCompatibilityUseCase> deviceCompatibilityUseCaseProvider) {
        this.deviceModelProvider = deviceModelProvider;
        this.deviceCompatibilityUseCaseProvider = deviceCompatibilityUseCaseProvider;
    }

    public static CompatibilityWorkerFactoryFactory of(
            Provider<DeviceModel> deviceModelProvider,
            Provider<DeviceCompatibilityUseCase> deviceCompatibilityUseCaseProvider) {
        return new CompatibilityWorkerFactoryFactory(deviceModelProvider, deviceCompatibilityUseCaseProvider);
    }

    /**
     * Builds the worker factory from already resolved instances.
     */
    public static CompatibilityWorkerFactory provide(DeviceModel deviceModel,
            DeviceCompatibilityUseCase deviceCompatibilityUseCase) {
        return new CompatibilityWorkerFactory(deviceModel, deviceCompatibilityUseCase);
    }

    @Override
    public CompatibilityWorkerFactory get() {
        // Resolves both providers and creates a fresh worker factory on every call.
        return provide(deviceModelProvider.get(), deviceCompatibilityUseCaseProvider.get());
    }
}
