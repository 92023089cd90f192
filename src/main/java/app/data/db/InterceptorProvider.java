/*
 * Builds an AuthInterceptor from an AuthConfig, a NoncesApi and DeviceIdentifiers. get() resolves
 * the three providers and passes them to provideInterceptor, which delegates to
 * RetrofitHelper.createInterceptor and rejects a null result with an exception. It differs from
 * AuthInterceptorProvider only in taking an AuthConfig where that class takes a MessageSigner.
 */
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
  private final Provider<AuthConfig> authConfigProvider;

  private final Provider<NoncesApi> noncesApiProvider;

  private final Provider<DeviceIdentifiers> deviceIdentifiersProvider;

  public InterceptorProvider(Provider<AuthConfig> authConfigProvider,
      Provider<NoncesApi> noncesApiProvider, Provider<DeviceIdentifiers> deviceIdentifiersProvider) {
    this.authConfigProvider = authConfigProvider;
    this.noncesApiProvider = noncesApiProvider;
    this.deviceIdentifiersProvider = deviceIdentifiersProvider;
  }

  @Override
  public AuthInterceptor get() {
    return provideInterceptor(authConfigProvider.get(), noncesApiProvider.get(), deviceIdentifiersProvider.get());
  }

  public static InterceptorProvider create(Provider<AuthConfig> authConfigProvider,
      Provider<NoncesApi> noncesApiProvider, Provider<DeviceIdentifiers> deviceIdentifiersProvider) {
    return new InterceptorProvider(authConfigProvider, noncesApiProvider, deviceIdentifiersProvider);
  }

  public static AuthInterceptor provideInterceptor(AuthConfig authConfig, NoncesApi noncesApi,
      DeviceIdentifiers deviceIdentifiers) {
    // Each call constructs a fresh AuthInterceptor. The AuthConfig fills the same position that
    // MessageSigner fills in OkHttpHelper.createInterceptor, so AuthInterceptor's constructor
    // accepts either type there.
    return Preconditions.checkNotNullFromProvides(RetrofitHelper.createInterceptor(authConfig, noncesApi, deviceIdentifiers));
  }
}
