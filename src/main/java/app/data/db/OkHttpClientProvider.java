/*
 * Supplies an OkHttpClient with an AuthInterceptor appended. get() resolves a base client and an
 * interceptor and passes them to RetrofitHelper.withInterceptor, which rebuilds the client through
 * newBuilder().
 */
package app.data.db;

import com.nortafen.sdk.common.AuthInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Provides OkHttpClient.
 */
public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public OkHttpClientProvider(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideClient(okHttpClientProvider.get(), authInterceptorProvider.get());
  }

  public static OkHttpClientProvider create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new OkHttpClientProvider(okHttpClientProvider, authInterceptorProvider);
  }

  public static OkHttpClient provideClient(OkHttpClient okHttpClient, AuthInterceptor authInterceptor) {
    // Gives the same kind of result as AuthenticatedClientProvider but goes through
    // RetrofitHelper. Each call builds a new client, and any interceptors already on the base
    // client run before the added one.
    return Preconditions.checkNotNullFromProvides(RetrofitHelper.withInterceptor(okHttpClient, authInterceptor));
  }
}
