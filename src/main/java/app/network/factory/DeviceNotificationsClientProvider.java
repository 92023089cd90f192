/*
 * Dagger factory that yields a DeviceNotificationsClient; each get asks the Retrofit provider for
 * an instance and passes it to ApiClientFactory.createDeviceNotificationsClient through the static
 * provide method.
 */
package app.network.factory;

import app.network.wallet.DeviceNotificationsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DeviceNotificationsClientProvider implements Factory<DeviceNotificationsClient> {
  private final ApiClientFactory module;

  private final Provider<Retrofit> retrofitProvider;

  public DeviceNotificationsClientProvider(ApiClientFactory module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static DeviceNotificationsClientProvider create(ApiClientFactory module, Provider<Retrofit> retrofitProvider) {
    return new DeviceNotificationsClientProvider(module, retrofitProvider);
  }

  public static DeviceNotificationsClient provide(ApiClientFactory apiClientFactory, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // missing client fails at injection time.
    return Preconditions.checkNotNullFromProvides(apiClientFactory.createDeviceNotificationsClient(retrofit));
  }

  @Override
  public DeviceNotificationsClient get() {
    return provide(module, retrofitProvider.get());
  }
}
