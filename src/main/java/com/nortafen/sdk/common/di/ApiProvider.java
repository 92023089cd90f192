/*
 * Dagger factory for the compatibility API client. Each get() takes a Retrofit from the held
 * provider and passes it to NetworkModule.provideCompatibilityClient.
 */
package com.nortafen.sdk.common.di;

import com.nortafen.sdk.common.compatibility.network.MobileDeviceCompatibilityClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiProvider implements Factory<MobileDeviceCompatibilityClient> {
    /**
     * This is kept as a Provider so that Retrofit is resolved on each get(), not when the factory
     * is built.
     */
    private final Provider<Retrofit> retrofitProvider;

    public ApiProvider(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiProvider of(Provider<Retrofit> retrofitProvider) {
        return new ApiProvider(retrofitProvider);
    }

    public static MobileDeviceCompatibilityClient provide(Retrofit retrofit) {
        MobileDeviceCompatibilityClient provided = NetworkModule.provideCompatibilityClient(retrofit);
        // A null client from the module fails here with an exception rather than later at its
        // first use.
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public MobileDeviceCompatibilityClient get() {
        return provide(retrofitProvider.get());
    }
}
