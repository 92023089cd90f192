package com.nortafen.sdk.support.protocol.model.command;

import dagger.internal.Factory;

public final class CommandQueueBuilderProvider implements Factory<CommandQueueBuilder> {

    /**
     * Shared provider, created on first access by JVM class initialisation of InstanceHolder.
     */
    public static CommandQueueBuilderProvider getInstance() {
        return CommandQueueBuilderProvider.InstanceHolder.instance;
    }

    @Override
    public CommandQueueBuilder get() {
        // Returns a new CommandQueueBuilder on every call; nothing is cached.
        return CommandQueueBuilderProvider.create();
    }

    public static CommandQueueBuilder create() {
        return new CommandQueueBuilder();
    }

    private static final class InstanceHolder {
        private static final CommandQueueBuilderProvider instance = new CommandQueueBuilderProvider();
    }
}
