/*
 * Static helpers that match OkHttpHelper: rebuild a Retrofit with another client, rebuild an
 * OkHttpClient with an extra interceptor, and construct an AuthInterceptor from an AuthConfig.
 * InterceptorProvider, OkHttpClientProvider and RetrofitProvider call them.
 */
package app.data.db;

import app.pairing.AuthConfig;
import app.lock.crypto.NoncesApi;
import com.nortafen.sdk.common.AuthInterceptor;
import com.nortafen.sdk.common.DeviceIdentifiers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Helper methods for RetrofitProvider, OkHttpClientProvider and InterceptorProvider.
 */
public abstract class RetrofitHelper {

    static Retrofit withClient(Retrofit retrofit, OkHttpClient client) {
        Retrofit.Builder builder = retrofit.newBuilder();
        // client() replaces the HTTP client the Retrofit was built with. The base URL and
        // converters carry over from newBuilder(), and the input Retrofit is left unchanged.
        builder.client(client);
        return builder.build();
    }

    static OkHttpClient withInterceptor(OkHttpClient client, AuthInterceptor interceptor) {
        OkHttpClient.Builder builder = client.newBuilder();
        builder.addInterceptor(interceptor);
        return builder.build();
    }

    static AuthInterceptor createInterceptor(
            AuthConfig factory,
            NoncesApi nonces,
            DeviceIdentifiers options
    ) {
        return new AuthInterceptor(factory, nonces, options);
    }
}
