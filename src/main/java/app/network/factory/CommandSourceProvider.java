package app.network.factory;

import app.network.wallet.CommandSource;

import d.b.d_2;
import d.b.f_2;

import f.a.a;

import retrofit2.t;

/**
 * Supplies a CommandSource built by ApiClientFactory from the value retrofitProvider yields.
 */
public final class CommandSourceProvider implements d_2<CommandSource> {
  private final ApiClientFactory module;

  private final a<t> retrofitProvider;

  public CommandSourceProvider(ApiClientFactory module, a<t> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static CommandSourceProvider create(ApiClientFactory module, a<t> retrofitProvider) {
    return new CommandSourceProvider(module, retrofitProvider);
  }

  /**
   * The CommandSource returned here is whatever the module's createDeviceRegistrationClient
   * produces.
   */
  public static CommandSource provide(ApiClientFactory module, t retrofit) {
    return f_2.e(module.createDeviceRegistrationClient(retrofit));
  }

  /**
   * Reads retrofitProvider again on every call, so any reuse depends on that provider and the
   * module.
   */
  @Override
  public CommandSource get() {
    return provide(module, retrofitProvider.get());
  }
}
