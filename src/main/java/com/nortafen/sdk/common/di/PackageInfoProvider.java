/*
 * Dagger factory for AppPackageInfo. Each get() reads the app label, version name and version code
 * from the PackageManager of the provided Context.
 */
package com.nortafen.sdk.common.di;

import android.content.Context;

import app.sdk.model.AppPackageInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageInfoProvider implements Factory<AppPackageInfo> {
    private final Provider<Context> contextProvider;

    public PackageInfoProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PackageInfoProvider of(Provider<Context> contextProvider) {
        return new PackageInfoProvider(contextProvider);
    }

    /**
     * createPackageInfo never returns null in its shown code. If the package lookup fails, it
     * returns empty version fields.
     */
    public static AppPackageInfo provide(Context context) {
        AppPackageInfo provided = AppModule.createPackageInfo(context);
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public AppPackageInfo get() {
        // The Context is fetched from the provider on each call.
        return provide(contextProvider.get());
    }
}
