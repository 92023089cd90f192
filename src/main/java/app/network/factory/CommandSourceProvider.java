/*
 * Dagger factory that yields a CommandSource, built by ApiClientFactory from the Retrofit its
 * provider supplies; the static provide method lets callers skip the Provider indirection.
 */
package app.network.factory;

import app.network.wallet.CommandSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommandSourceProvider implements Factory<CommandSource> {
  private final ApiClientFactory module;

  private final Provider<Retrofit> retrofitProvider;

  public CommandSourceProvider(ApiClientFactory module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static CommandSourceProvider create(ApiClientFactory module, Provider<Retrofit> retrofitProvider) {
    return new CommandSourceProvider(module, retrofitProvider);
  }

  public static CommandSource provide(ApiClientFactory apiClientFactory, Retrofit retrofit) {
    // The client comes from createDeviceRegistrationClient, and a null result raises
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(apiClientFactory.createDeviceRegistrationClient(retrofit));
  }

  @Override
  public CommandSource get() {
    return provide(module, retrofitProvider.get());
  }
}
