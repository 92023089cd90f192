/*
 * Dagger factory that builds an OkHttpClient through NetworkModule.provideOkHttpClient, using the
 * logging interceptor from the held provider.
 */
package com.nortafen.sdk.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientProvider implements Factory<OkHttpClient> {
    private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

    public HttpClientProvider(Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    }

    public static HttpClientProvider of(Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        return new HttpClientProvider(httpLoggingInterceptorProvider);
    }

    public static OkHttpClient provide(HttpLoggingInterceptor httpLoggingInterceptor) {
        // This goes through NetworkModule, not NetworkModule2, so its timeouts and other settings
        // come from there.
        OkHttpClient provided = NetworkModule.provideOkHttpClient(httpLoggingInterceptor);
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public OkHttpClient get() {
        // Each get() fetches the interceptor and builds a client, which throws if it is null.
        return provide(httpLoggingInterceptorProvider.get());
    }
}
