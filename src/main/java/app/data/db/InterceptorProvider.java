package app.data.db;

import app.lock.crypto.NoncesApi;
import app.pairing.AuthConfig;
import com.nortafen.sdk.common.AuthInterceptor;
import com.nortafen.sdk.common.DeviceIdentifiers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides AuthInterceptor.
 */
public final class InterceptorProvider implements Factory<AuthInterceptor> {
  private final Provider<AuthConfig> factoryProvider;

  private final Provider<NoncesApi> serviceProvider;

  private final Provider<DeviceIdentifiers> optionsProvider;

  public InterceptorProvider(Provider<AuthConfig> factoryProvider,
      Provider<NoncesApi> serviceProvider, Provider<DeviceIdentifiers> optionsProvider) {
    this.factoryProvider = factoryProvider;
    this.serviceProvider = serviceProvider;
    this.optionsProvider = optionsProvider;
  }

  /**
   * All three dependencies are resolved and a new AuthInterceptor object is constructed on every
   * call.
   */
  @Override
  public AuthInterceptor get() {
    return provideInterceptor(factoryProvider.get(), serviceProvider.get(), optionsProvider.get());
  }

  public static InterceptorProvider create(Provider<AuthConfig> factoryProvider,
      Provider<NoncesApi> serviceProvider, Provider<DeviceIdentifiers> optionsProvider) {
    return new InterceptorProvider(factoryProvider, serviceProvider, optionsProvider);
  }

  /**
   * The argument order follows the constructor: configuration first, then nonces, then device
   * identifiers. This is the AuthConfig variant, unlike AuthInterceptorProvider, which passes a
   * MessageSigner.
   */
  public static AuthInterceptor provideInterceptor(AuthConfig factory, NoncesApi nonceService,
      DeviceIdentifiers options) {
    return Preconditions.checkNotNullFromProvides(RetrofitHelper.createInterceptor(factory, nonceService, options));
  }
}
