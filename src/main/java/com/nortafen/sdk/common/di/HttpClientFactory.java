/*
 * Dagger factory that builds an OkHttpClient through NetworkModule2.createHttpClient. That client
 * has 30-second connect, read and write timeouts and carries the logging interceptor from the held
 * provider.
 */
package com.nortafen.sdk.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

    public HttpClientFactory(Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    }

    public static HttpClientFactory of(Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        return new HttpClientFactory(httpLoggingInterceptorProvider);
    }

    public static OkHttpClient provide(HttpLoggingInterceptor httpLoggingInterceptor) {
        // A null client from the module fails here with NullPointerException.
        OkHttpClient provided = NetworkModule2.createHttpClient(httpLoggingInterceptor);
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public OkHttpClient get() {
        // Each get() builds a new client around a freshly provided interceptor.
        return provide(httpLoggingInterceptorProvider.get());
    }
}
