package com.nortafen.sdk.common.di

import androidx.work.ListenableWorker
import com.squareup.moshi.Moshi
import com.nortafen.sdk.common.compatibility.work.CompatibilityUpdateWorker
import com.nortafen.sdk.common.compatibility.network.MobileDeviceCompatibilityClient
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Factory functions for network-related dependencies.
 */
abstract class NetworkModule {

    companion object {
        /**
         * Create the [OkHttpClient] with 30 second timeouts and the given logging interceptor.
         */
        @JvmStatic
        fun provideOkHttpClient(
            httpLoggingInterceptor: HttpLoggingInterceptor,
        ): OkHttpClient = OkHttpClient.Builder()
            .apply {
                connectTimeout(30L, TimeUnit.SECONDS)
                readTimeout(30L, TimeUnit.SECONDS)
                writeTimeout(30L, TimeUnit.SECONDS)
                addInterceptor(httpLoggingInterceptor)
            }
            .build()

        /**
         * Create the Retrofit2 REST client using [okHttpClient] and [moshi] to serialize data
         * between JSON and Kotlin data classes.
         */
        @JvmStatic
        fun provideRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
            .apply {
                // Retrofit resolves relative endpoint paths against this URL. It must end with
                // "/", or the last path segment is dropped.
                baseUrl(System.getProperty("vendor.compatibilityUrl", "https://schemas.vendor.example/android_device_compat/"))
                client(okHttpClient)
                // Calls from this adapter subscribe on the given scheduler, so callers need not
                // add their own subscribeOn.
                addCallAdapterFactory(
                    RxJava2CallAdapterFactory.createWithScheduler(
                        Schedulers.io(),
                    ),
                )
                // Uses the shared moshi instance, so adapters registered on it apply to request
                // and response bodies.
                addConverterFactory(MoshiConverterFactory.create(moshi))
            }
            .build()

        /**
         * Provides the class of the [ListenableWorker] used for syncing compatibility data.
         */
        @JvmStatic
        fun provideWorkerClass(): Class<out ListenableWorker> = CompatibilityUpdateWorker::class.java


        /**
         * The client inherits the base URL, call adapter and converter of the Retrofit passed in.
         */
        @JvmStatic
        fun provideCompatibilityClient(unauthenticatedRetrofit: Retrofit): MobileDeviceCompatibilityClient =
            unauthenticatedRetrofit
                .create(MobileDeviceCompatibilityClient::class.java)

    }
}
