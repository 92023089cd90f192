/*
 * Dagger factory that builds Retrofit through NetworkModule2.createRetrofit from a Moshi and a
 * base URL. Both are fetched from their providers on each get().
 */
package com.nortafen.sdk.common.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final Provider<Moshi> moshiProvider;
    /**
     * Supplies the base URL string. It must be a URL that Retrofit accepts, or building throws.
     */
    private final Provider<String> baseUrlProvider;

    public RetrofitFactory(Provider<Moshi> moshiProvider, Provider<String> baseUrlProvider) {
        this.moshiProvider = moshiProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    public static RetrofitFactory of(Provider<Moshi> moshiProvider, Provider<String> baseUrlProvider) {
        return new RetrofitFactory(moshiProvider, baseUrlProvider);
    }

    /**
     * Despite its name, baseUrlProvider here is the resolved URL string, not a Provider.
     */
    public static Retrofit provide(Moshi moshi, String baseUrlProvider) {
        Retrofit provided = NetworkModule2.createRetrofit(moshi, baseUrlProvider);
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public Retrofit get() {
        // Each call builds a new Retrofit from fresh provider values.
        return provide(moshiProvider.get(), baseUrlProvider.get());
    }
}
