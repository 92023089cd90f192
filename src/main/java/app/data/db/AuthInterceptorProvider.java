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
  private final Provider<MessageSigner> factoryProvider;

  private final Provider<NoncesApi> serviceProvider;

  private final Provider<DeviceIdentifiers> optionsProvider;

  public AuthInterceptorProvider(Provider<MessageSigner> factoryProvider,
      Provider<NoncesApi> serviceProvider, Provider<DeviceIdentifiers> optionsProvider) {
    this.factoryProvider = factoryProvider;
    this.serviceProvider = serviceProvider;
    this.optionsProvider = optionsProvider;
  }

  /**
   * Signer, nonces and device identifiers are resolved on each call, and a new interceptor is
   * returned every time.
   */
  @Override
  public AuthInterceptor get() {
    return provideInterceptor(factoryProvider.get(), serviceProvider.get(), optionsProvider.get());
  }

  public static AuthInterceptorProvider create(Provider<MessageSigner> factoryProvider,
      Provider<NoncesApi> serviceProvider, Provider<DeviceIdentifiers> optionsProvider) {
    return new AuthInterceptorProvider(factoryProvider, serviceProvider, optionsProvider);
  }

  /**
   * This is the MessageSigner variant, unlike InterceptorProvider, which passes an AuthConfig. The
   * argument order is the same in both.
   */
  public static AuthInterceptor provideInterceptor(MessageSigner token, NoncesApi provider,
      DeviceIdentifiers options) {
    return Preconditions.checkNotNullFromProvides(OkHttpHelper.createInterceptor(token, provider, options));
  }
}
