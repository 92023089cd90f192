/*
 * Builds an AuthInterceptor from a MessageSigner, a NoncesApi and DeviceIdentifiers, for
 * installing in an OkHttp client. get() resolves all three dependencies from their providers and
 * passes them to provideInterceptor. That method delegates to OkHttpHelper.createInterceptor and
 * null-checks the result. create() only wraps the providers, and nothing is built until get()
 * runs.
 */
package app.data.db;

import app.lock.crypto.MessageSigner;
import app.lock.crypto.NoncesApi;
import com.nortafen.sdk.common.AuthInterceptor;
import com.nortafen.sdk.common.DeviceIdentifiers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides authentication interceptor for OkHttp.
 */
public final class AuthInterceptorProvider implements Factory<AuthInterceptor> {
  private final Provider<MessageSigner> messageSignerProvider;

  private final Provider<NoncesApi> noncesApiProvider;

  private final Provider<DeviceIdentifiers> deviceIdentifiersProvider;

  public AuthInterceptorProvider(Provider<MessageSigner> messageSignerProvider,
      Provider<NoncesApi> noncesApiProvider, Provider<DeviceIdentifiers> deviceIdentifiersProvider) {
    this.messageSignerProvider = messageSignerProvider;
    this.noncesApiProvider = noncesApiProvider;
    this.deviceIdentifiersProvider = deviceIdentifiersProvider;
  }

  @Override
  public AuthInterceptor get() {
    // The providers are resolved in argument order. Because createInterceptor calls new, every
    // get() yields a fresh interceptor built from whatever the providers return at that moment.
    return provideInterceptor(messageSignerProvider.get(), noncesApiProvider.get(), deviceIdentifiersProvider.get());
  }

  public static AuthInterceptorProvider create(Provider<MessageSigner> messageSignerProvider,
      Provider<NoncesApi> noncesApiProvider, Provider<DeviceIdentifiers> deviceIdentifiersProvider) {
    return new AuthInterceptorProvider(messageSignerProvider, noncesApiProvider, deviceIdentifiersProvider);
  }

  public static AuthInterceptor provideInterceptor(MessageSigner messageSigner, NoncesApi noncesApi,
      DeviceIdentifiers deviceIdentifiers) {
    return Preconditions.checkNotNullFromProvides(OkHttpHelper.createInterceptor(messageSigner, noncesApi, deviceIdentifiers));
  }
}
