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
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AuthInterceptor> interceptorProvider;

  public OkHttpClientProvider(Provider<OkHttpClient> clientProvider,
      Provider<AuthInterceptor> interceptorProvider) {
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
  }

  /**
   * A new client is built on every call, so callers never share the returned client object.
   */
  @Override
  public OkHttpClient get() {
    return provideClient(clientProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClientProvider create(Provider<OkHttpClient> clientProvider,
      Provider<AuthInterceptor> interceptorProvider) {
    return new OkHttpClientProvider(clientProvider, interceptorProvider);
  }

  /**
   * The input client stays as it is. The result is a separately built client.
   */
  public static OkHttpClient provideClient(OkHttpClient client, AuthInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(RetrofitHelper.withInterceptor(client, interceptor));
  }
}
