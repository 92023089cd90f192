package com.nortafen.sdk.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies OkHttpClient through NetworkModule. HttpClientFactory builds its client through
 * NetworkModule2 instead.
 */
public final class HttpClientProvider implements Factory<OkHttpClient> {
    private final Provider<HttpLoggingInterceptor> interceptorProvider;

    public HttpClientProvider(Provider<HttpLoggingInterceptor> interceptorProvider) {
        this.interceptorProvider = interceptorProvider;
    }

    public static HttpClientProvider of(Provider<HttpLoggingInterceptor> interceptorProvider) {
        return new HttpClientProvider(interceptorProvider);
    }

    public static OkHttpClient provide(HttpLoggingInterceptor interceptorProvider) {
        OkHttpClient provided = NetworkModule.provideOkHttpClient(interceptorProvider);
        // A null client from the module fails here with NullPointerException.
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public OkHttpClient get() {
        return provide(interceptorProvider.get());
    }
}
