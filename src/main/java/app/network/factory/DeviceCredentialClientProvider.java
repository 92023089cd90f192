/*
 * Dagger factory that yields a DeviceCredentialClient: get pulls a Retrofit from its provider and
 * hands it, with the ApiClientFactory module, to provide, which calls
 * createDeviceCredentialClient.
 */
package app.network.factory;

import app.network.wallet.DeviceCredentialClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DeviceCredentialClientProvider implements Factory<DeviceCredentialClient> {
  private final ApiClientFactory module;

  private final Provider<Retrofit> retrofitProvider;

  public DeviceCredentialClientProvider(ApiClientFactory module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static DeviceCredentialClientProvider create(ApiClientFactory module, Provider<Retrofit> retrofitProvider) {
    return new DeviceCredentialClientProvider(module, retrofitProvider);
  }

  public static DeviceCredentialClient provide(ApiClientFactory apiClientFactory, Retrofit retrofit) {
    // A null from createDeviceCredentialClient fails here with NullPointerException, so consumers
    // such as PermissionSyncer receive a non-null client.
    return Preconditions.checkNotNullFromProvides(apiClientFactory.createDeviceCredentialClient(retrofit));
  }

  @Override
  public DeviceCredentialClient get() {
    return provide(module, retrofitProvider.get());
  }
}
