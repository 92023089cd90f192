package app.auth.serverinfo;

import app.sqlite.query.DelegatingStatement;

import d.b.d_2;

import f.a.a;

public final class ConfigFactory implements d_2<DeleteReadersUseCaseImpl> {
  private final a<DelegatingStatement> provider;

  public ConfigFactory(a<DelegatingStatement> provider) {
    this.provider = provider;
  }

  /**
   * Asks the provider again on every call, so each get returns a new DeleteReadersUseCaseImpl.
   */
  @Override
  public DeleteReadersUseCaseImpl get() {
    return newInstance(provider.get());
  }

  public static ConfigFactory create(a<DelegatingStatement> provider) {
    return new ConfigFactory(provider);
  }

  /**
   * Builds directly from an already resolved statement, bypassing the provider.
   */
  public static DeleteReadersUseCaseImpl newInstance(DelegatingStatement provider) {
    return new DeleteReadersUseCaseImpl(provider);
  }
}
