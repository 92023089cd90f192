package app.auth.serverinfo;

import app.sqlite.query.DelegatingStatement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigFactory implements Factory<DeleteReadersUseCaseImpl> {
  private final Provider<DelegatingStatement> provider;

  public ConfigFactory(Provider<DelegatingStatement> provider) {
    this.provider = provider;
  }

  /**
   * Asks the provider again on every call, so each get returns a new DeleteReadersUseCaseImpl.
   */
  @Override
  public DeleteReadersUseCaseImpl get() {
    return newInstance(provider.get());
  }

  public static ConfigFactory create(Provider<DelegatingStatement> provider) {
    return new ConfigFactory(provider);
  }

  /**
   * Builds directly from an already resolved statement, bypassing the provider.
   */
  public static DeleteReadersUseCaseImpl newInstance(DelegatingStatement provider) {
    return new DeleteReadersUseCaseImpl(provider);
  }
}
