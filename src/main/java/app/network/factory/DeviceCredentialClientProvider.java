package app.network.factory;

import app.network.wallet.DeviceCredentialClient;

import d.b.d_2;
import d.b.f_2;

import f.a.a;

import retrofit2.t;

/**
 * Supplies the DeviceCredentialClient that ApiClientFactory builds from the value retrofitProvider
 * yields.
 */
public final class DeviceCredentialClientProvider implements d_2<DeviceCredentialClient> {
  private final ApiClientFactory module;

  private final a<t> retrofitProvider;

  public DeviceCredentialClientProvider(ApiClientFactory module, a<t> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static DeviceCredentialClientProvider create(ApiClientFactory module, a<t> retrofitProvider) {
    return new DeviceCredentialClientProvider(module, retrofitProvider);
  }

  /**
   * Static, so a caller that already holds a module and retrofit value can build the client
   * without a provider instance.
   */
  public static DeviceCredentialClient provide(ApiClientFactory module, t retrofit) {
    return f_2.e(module.createDeviceCredentialClient(retrofit));
  }

  /**
   * Reads retrofitProvider again on every call, so any client reuse depends on that provider and
   * the module.
   */
  @Override
  public DeviceCredentialClient get() {
    return provide(module, retrofitProvider.get());
  }
}
