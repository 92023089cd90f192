/*
 * Dagger factory for ThrottledEventBus: on every call, get takes a Handler and a listener set from
 * its providers and builds a new bus. newInstance does the same with values the caller already
 * has. The bus copies the set into its own HashSet, so later changes to the provided set don't
 * reach it.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import android.os.Handler;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class ThrottledEventBusFactory implements Factory<ThrottledEventBus> {
    private final Provider<Handler> handlerProvider;

    private final Provider<Set<EventListener<?>>> listenersProvider;

    public ThrottledEventBusFactory(Provider<Handler> handlerProvider,

                                      Provider<Set<EventListener<?>>> listenersProvider) {

        this.handlerProvider = handlerProvider;

        this.listenersProvider = listenersProvider;

    }

    public static ThrottledEventBusFactory create(Provider<Handler> handlerProvider,

                                                            Provider<Set<EventListener<?>>>

                                                                    listenersProvider) {

        return new ThrottledEventBusFactory(handlerProvider, listenersProvider);

    }

    public static ThrottledEventBus newInstance(Handler handler, Set<EventListener<?>> listeners) {

        return new ThrottledEventBus(handler, listeners);

    }

    @Override
    public ThrottledEventBus get() {

        return newInstance(handlerProvider.get(), listenersProvider.get());

    }
}
