/*
 * Static helpers that derive new OkHttp and Retrofit objects from existing ones, or construct an
 * AuthInterceptor from a MessageSigner. The provider factories call them and null-check what they
 * return.
 */
package app.data.db;

import app.lock.crypto.MessageSigner;
import app.lock.crypto.NoncesApi;
import com.nortafen.sdk.common.AuthInterceptor;
import com.nortafen.sdk.common.DeviceIdentifiers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Helper methods for OkHttp/Retrofit providers.
 */
public abstract class OkHttpHelper {

    static OkHttpClient withInterceptor(OkHttpClient client, AuthInterceptor interceptor) {
        OkHttpClient.Builder builder = client.newBuilder();
        // The interceptor is added as an application interceptor after any the source client
        // already has. The source client itself is not modified.
        builder.addInterceptor(interceptor);
        return builder.build();
    }

    static Retrofit withClient(Retrofit retrofit, OkHttpClient client) {
        Retrofit.Builder builder = retrofit.newBuilder();
        builder.client(client);
        return builder.build();
    }

    static AuthInterceptor createInterceptor(
            MessageSigner factory,
            NoncesApi nonces,
            DeviceIdentifiers options
    ) {
        return new AuthInterceptor(factory, nonces, options);
    }
}
