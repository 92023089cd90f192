/*
 * Dagger factory that yields an AdminClient by passing the Retrofit instance from its provider to
 * ApiClientFactory.createAdminClient, asking the provider for a Retrofit on each get call.
 */
package app.network.factory;

import app.network.admin.AdminClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AdminClientProvider implements Factory<AdminClient> {
  private final ApiClientFactory module;

  private final Provider<Retrofit> retrofitProvider;

  public AdminClientProvider(ApiClientFactory module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static AdminClientProvider create(ApiClientFactory module, Provider<Retrofit> retrofitProvider) {
    return new AdminClientProvider(module, retrofitProvider);
  }

  public static AdminClient provide(ApiClientFactory apiClientFactory, Retrofit retrofit) {
    // Throws NullPointerException if the factory method returns null, so get never hands out a
    // null client.
    return Preconditions.checkNotNullFromProvides(apiClientFactory.createAdminClient(retrofit));
  }

  @Override
  public AdminClient get() {
    return provide(module, retrofitProvider.get());
  }
}
