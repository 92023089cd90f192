package com.nortafen.sdk.support.protocol.model.command;

import dagger.internal.Factory;

public final class ModelProvider implements Factory<CommandQueueBuilder> {

    /**
     * Shared provider, created on first access by JVM class initialisation of InstanceHolder.
     */
    public static ModelProvider getInstance() {
        return ModelProvider.InstanceHolder.instance;
    }

    @Override
    public CommandQueueBuilder get() {
        // Returns a new CommandQueueBuilder on every call; nothing is cached.
        return ModelProvider.create();
    }

    public static CommandQueueBuilder create() {
        return new CommandQueueBuilder();
    }

    private static final class InstanceHolder {
        private static final ModelProvider instance = new ModelProvider();
    }
}
