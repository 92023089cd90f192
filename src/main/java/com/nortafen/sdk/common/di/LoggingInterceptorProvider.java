/*
 * Dagger factory for the HTTP logging interceptor that NetworkModule2 builds. One shared factory
 * instance is kept, but each get() creates a new interceptor.
 */
package com.nortafen.sdk.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorProvider implements Factory<HttpLoggingInterceptor> {
    public static LoggingInterceptorProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideLoggingInterceptor();
    }

    public static HttpLoggingInterceptor provideLoggingInterceptor() {
        // The interceptor logs full bodies through Logger, and a null result throws here.
        HttpLoggingInterceptor provided = NetworkModule2.createLoggingInterceptor();
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    /**
     * The holder class creates INSTANCE on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final LoggingInterceptorProvider INSTANCE = new LoggingInterceptorProvider();
    }
}
