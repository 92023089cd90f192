/*
 * Supplies a Retrofit rebuilt around the injected OkHttpClient. get() resolves a Retrofit and a
 * client from their providers and passes them to OkHttpHelper.withClient, which copies the
 * Retrofit's configuration and swaps in the client.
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
public final class RetrofitWithClientProvider implements Factory<Retrofit> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitWithClientProvider(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.retrofitProvider = retrofitProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(retrofitProvider.get(), okHttpClientProvider.get());
  }

  public static RetrofitWithClientProvider create(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitWithClientProvider(retrofitProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(Retrofit retrofit, OkHttpClient okHttpClient) {
    // This gives the same result as RetrofitProvider.provideRetrofit but goes through
    // OkHttpHelper. The injected Retrofit stays unchanged, each call builds a new instance, and a
    // null result is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(OkHttpHelper.withClient(retrofit, okHttpClient));
  }
}
