package app.network.factory;

import app.network.admin.AdminClient;

import d.b.d_2;
import d.b.f_2;

import f.a.a;

import retrofit2.t;

/**
 * Supplies the AdminClient that ApiClientFactory builds from the value retrofitProvider yields.
 */
public final class AdminClientProvider implements d_2<AdminClient> {
  private final ApiClientFactory module;

  private final a<t> retrofitProvider;

  public AdminClientProvider(ApiClientFactory module, a<t> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static AdminClientProvider create(ApiClientFactory module, a<t> retrofitProvider) {
    return new AdminClientProvider(module, retrofitProvider);
  }

  /**
   * Static, so a caller with a module and retrofit value can build the client without a provider
   * instance.
   */
  public static AdminClient provide(ApiClientFactory module, t retrofit) {
    return f_2.e(module.createAdminClient(retrofit));
  }

  /**
   * Reads retrofitProvider again on every call, so any reuse depends on that provider and the
   * module.
   */
  @Override
  public AdminClient get() {
    return provide(module, retrofitProvider.get());
  }
}
