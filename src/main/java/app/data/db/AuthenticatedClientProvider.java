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
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AuthInterceptor> interceptorProvider;

  public AuthenticatedClientProvider(Provider<OkHttpClient> clientProvider,
      Provider<AuthInterceptor> interceptorProvider) {
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
  }

  /**
   * Both dependencies are resolved and a new client is built on every call. Nothing is cached.
   */
  @Override
  public OkHttpClient get() {
    return provideClient(clientProvider.get(), interceptorProvider.get());
  }

  public static AuthenticatedClientProvider create(Provider<OkHttpClient> clientProvider,
      Provider<AuthInterceptor> interceptorProvider) {
    return new AuthenticatedClientProvider(clientProvider, interceptorProvider);
  }

  /**
   * The passed client is not modified. The interceptor goes to the builder of a newly built
   * client, through OkHttpHelper rather than RetrofitHelper.
   */
  public static OkHttpClient provideClient(OkHttpClient work, AuthInterceptor extra) {
    return Preconditions.checkNotNullFromProvides(OkHttpHelper.withInterceptor(work, extra));
  }
}
