/*
 * Builds the networking stack: an OkHttpClient with timeouts and logging, a logging interceptor
 * that writes to Logger, a Moshi instance with the app's adapters, and a Retrofit that uses Moshi
 * for conversion and RxJava 2 for calls.
 */
package com.nortafen.sdk.common.di;

import app.events.Logger;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.nortafen.sdk.commercial.network.wallet.values.CapabilityJsonAdapter;
import com.nortafen.sdk.commercial.network.wallet.values.CredentialStatusAdapter;
import com.nortafen.sdk.commercial.network.wallet.values.CredentialTypeAdapter;
import com.nortafen.sdk.common.compatibility.adapter.DeviceLimitationAdapters;
import com.nortafen.sdk.common.compatibility.adapter.DeviceLimitationJsonAdapter;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public abstract class NetworkModule2 {

    static OkHttpClient createHttpClient(HttpLoggingInterceptor logging) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every connect, read or write phase that waits longer than 30 seconds fails the call with
        // a timeout exception.
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        // This is an application interceptor, so it sees each call once, including its body at the
        // level the interceptor sets.
        builder.addInterceptor(logging);
        return builder.build();
    }

    static Retrofit createRetrofit(Moshi moshi, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit throws IllegalArgumentException if the base URL is malformed, or if its path
        // does not end in '/'.
        builder.baseUrl(baseUrl);
        // Calls made through RxJava 2 types subscribe on the io scheduler, so network work leaves
        // the calling thread.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        // No client is set on this builder, so Retrofit makes calls with its own default
        // OkHttpClient.
        builder.addConverterFactory(MoshiConverterFactory.create(moshi));
        return builder.build();
    }

    static HttpLoggingInterceptor createLoggingInterceptor() {
        // Each log line goes to Logger.log.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(Logger::log);
        // BODY level logs request and response lines, headers and full bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    static Moshi createMoshi() {
        Moshi.Builder builder = new Moshi.Builder();
        // Moshi consults adapters in the order they are added, so these take precedence over later
        // ones for the types they match.
        builder.add(DeviceLimitationAdapters.create());
        builder.add(new CapabilityJsonAdapter());
        builder.add(new CredentialTypeAdapter());
        builder.add(new CredentialStatusAdapter());
        builder.add(new DeviceLimitationJsonAdapter());
        // addLast places the Kotlin reflection factory after every other adapter, so it is used
        // only when none of them matches.
        builder.addLast(new KotlinJsonAdapterFactory());
        return builder.build();
    }
}
