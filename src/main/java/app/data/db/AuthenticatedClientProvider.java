/*
 * Produces an OkHttpClient that carries an AuthInterceptor. get() takes a base client and an
 * interceptor from their providers and passes them to OkHttpHelper.withInterceptor, which derives
 * a new client through newBuilder() and appends the interceptor.
 */
package app.data.db;

import com.nortafen.sdk.common.AuthInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Provides authentication-enabled HTTP client (uses the HTTP client with interceptor installed).
 */
public final class AuthenticatedClientProvider implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public AuthenticatedClientProvider(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideClient(okHttpClientProvider.get(), authInterceptorProvider.get());
  }

  public static AuthenticatedClientProvider create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new AuthenticatedClientProvider(okHttpClientProvider, authInterceptorProvider);
  }

  public static OkHttpClient provideClient(OkHttpClient okHttpClient, AuthInterceptor authInterceptor) {
    // The injected base client is left as it is. newBuilder() copies its settings, so the returned
    // client differs only by the added interceptor. A null result is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(OkHttpHelper.withInterceptor(okHttpClient, authInterceptor));
  }
}
