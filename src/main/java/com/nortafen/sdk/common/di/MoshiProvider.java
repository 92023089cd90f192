/*
 * Dagger factory for the Moshi instance from NetworkModule2. One shared factory instance is kept,
 * but each get() builds a new Moshi with the full adapter set.
 */
package com.nortafen.sdk.common.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiProvider implements Factory<Moshi> {
    public static MoshiProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Moshi get() {
        return provideMoshi();
    }

    public static Moshi provideMoshi() {
        // A null result from the module throws here.
        Moshi provided = NetworkModule2.createMoshi();
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    private static final class InstanceHolder {
        private static final MoshiProvider INSTANCE = new MoshiProvider();
    }
}
