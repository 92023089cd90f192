/*
 * Supplies a Retrofit that keeps the injected Retrofit's configuration but sends its requests
 * through the injected OkHttpClient. get() resolves both and passes them to
 * RetrofitHelper.withClient.
 */
package app.data.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Provides Retrofit rebuilt with the given HTTP client.
 */
public final class RetrofitProvider implements Factory<Retrofit> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitProvider(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.retrofitProvider = retrofitProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(retrofitProvider.get(), okHttpClientProvider.get());
  }

  public static RetrofitProvider create(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitProvider(retrofitProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(Retrofit retrofit, OkHttpClient okHttpClient) {
    // The bound OkHttpClient decides which interceptors every request passes through. Each call
    // builds a new Retrofit, the input is not changed, and a null result throws.
    return Preconditions.checkNotNullFromProvides(RetrofitHelper.withClient(retrofit, okHttpClient));
  }
}
