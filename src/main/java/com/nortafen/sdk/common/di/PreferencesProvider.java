/*
 * Dagger factory for the default SharedPreferences of the provided Context. Each get() fetches the
 * Context, then resolves its preferences.
 */
package com.nortafen.sdk.common.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesProvider implements Factory<SharedPreferences> {
    private final Provider<Context> contextProvider;

    public PreferencesProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PreferencesProvider of(Provider<Context> contextProvider) {
        return new PreferencesProvider(contextProvider);
    }

    /**
     * A null from AppModule throws here rather than at the first read.
     */
    public static SharedPreferences providePreferences(Context context) {
        SharedPreferences provided = AppModule.createPreferences(context);
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public SharedPreferences get() {
        // The Context is resolved on each call, not held by the factory.
        return providePreferences(contextProvider.get());
    }
}
