package com.nortafen.sdk.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies OkHttpClient built by NetworkModule2, with 30-second timeouts plus the given logging
 * interceptor.
 */
public final class HttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<HttpLoggingInterceptor> interceptorProvider;

    public HttpClientFactory(Provider<HttpLoggingInterceptor> interceptorProvider) {
        this.interceptorProvider = interceptorProvider;
    }

    public static HttpClientFactory of(Provider<HttpLoggingInterceptor> interceptorProvider) {
        return new HttpClientFactory(interceptorProvider);
    }

    public static OkHttpClient provide(HttpLoggingInterceptor interceptorProvider) {
        OkHttpClient provided = NetworkModule2.createHttpClient(interceptorProvider);
        // NullPointerException if the module returns null.
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public OkHttpClient get() {
        // A new client is built on each call.
        return provide(interceptorProvider.get());
    }
}
