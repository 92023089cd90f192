/*
 * Dagger factory that builds Retrofit through NetworkModule.provideRetrofit. It takes an
 * OkHttpClient and a Moshi, and both are fetched from their providers on each get().
 */
package com.nortafen.sdk.common.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitProvider implements Factory<Retrofit> {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Moshi> moshiProvider;

    public RetrofitProvider(Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.moshiProvider = moshiProvider;
    }

    public static RetrofitProvider of(Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
        return new RetrofitProvider(okHttpClientProvider, moshiProvider);
    }

    /**
     * This goes through NetworkModule, not NetworkModule2, so the base URL and adapters are set
     * there.
     */
    public static Retrofit provide(OkHttpClient okHttpClient, Moshi moshi) {
        Retrofit provided = NetworkModule.provideRetrofit(okHttpClient, moshi);
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public Retrofit get() {
        // The client is resolved before Moshi, and a new Retrofit is built on each call.
        return provide(okHttpClientProvider.get(), moshiProvider.get());
    }
}
