package com.nortafen.sdk.common.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies Retrofit via NetworkModule from a client and Moshi. RetrofitFactory instead builds one
 * via NetworkModule2 from Moshi and a base URL.
 */
public final class RetrofitProvider implements Factory<Retrofit> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Moshi> moshiProvider;

    public RetrofitProvider(Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider) {
        this.clientProvider = clientProvider;
        this.moshiProvider = moshiProvider;
    }

    public static RetrofitProvider of(Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider) {
        return new RetrofitProvider(clientProvider, moshiProvider);
    }

    public static Retrofit provide(OkHttpClient clientProvider, Moshi moshiProvider) {
        Retrofit provided = NetworkModule.provideRetrofit(clientProvider, moshiProvider);
        // A null Retrofit from the module throws NullPointerException.
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public Retrofit get() {
        return provide(clientProvider.get(), moshiProvider.get());
    }
}
