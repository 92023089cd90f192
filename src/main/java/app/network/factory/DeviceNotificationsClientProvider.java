package app.network.factory;

import app.network.wallet.DeviceNotificationsClient;

import d.b.d_2;
import d.b.f_2;

import f.a.a;

import retrofit2.t;

/**
 * Supplies the DeviceNotificationsClient that ApiClientFactory builds from the value
 * retrofitProvider yields.
 */
public final class DeviceNotificationsClientProvider implements d_2<DeviceNotificationsClient> {
  private final ApiClientFactory module;

  private final a<t> retrofitProvider;

  public DeviceNotificationsClientProvider(ApiClientFactory module, a<t> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static DeviceNotificationsClientProvider create(ApiClientFactory module, a<t> retrofitProvider) {
    return new DeviceNotificationsClientProvider(module, retrofitProvider);
  }

  /**
   * Static, so a caller that already holds a module and retrofit value can build the client
   * without a provider instance.
   */
  public static DeviceNotificationsClient provide(ApiClientFactory module, t retrofit) {
    return f_2.e(module.createDeviceNotificationsClient(retrofit));
  }

  /**
   * Reads retrofitProvider again on every call, so any client reuse depends on that provider and
   * the module.
   */
  @Override
  public DeviceNotificationsClient get() {
    return provide(module, retrofitProvider.get());
  }
}
