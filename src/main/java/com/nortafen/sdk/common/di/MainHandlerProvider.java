/*
 * Dagger factory for a Handler on the main looper. One shared factory instance is kept, but each
 * get() creates a new Handler.
 */
package com.nortafen.sdk.common.di;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainHandlerProvider implements Factory<Handler> {
    public static MainHandlerProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Handler get() {
        return provideMainHandler();
    }

    public static Handler provideMainHandler() {
        // A null Handler from AppModule throws NullPointerException here.
        Handler provided = AppModule.createMainHandler();
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    private static final class InstanceHolder {
        private static final MainHandlerProvider INSTANCE = new MainHandlerProvider();
    }
}
