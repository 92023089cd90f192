package app.auth.serverinfo;

import app.sqlite.query.DelegatingStatement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigFactory implements Factory<DeleteReadersUseCaseImpl> {
  private final Provider<DelegatingStatement> delegatingStatementProvider;

  public ConfigFactory(Provider<DelegatingStatement> delegatingStatementProvider) {
    this.delegatingStatementProvider = delegatingStatementProvider;
  }

  /**
   * Asks the provider again on every call, so each get returns a new DeleteReadersUseCaseImpl.
   */
  @Override
  public DeleteReadersUseCaseImpl get() {
    return newInstance(delegatingStatementProvider.get());
  }

  public static ConfigFactory create(Provider<DelegatingStatement> delegatingStatementProvider) {
    return new ConfigFactory(delegatingStatementProvider);
  }

  /**
   * Builds directly from an already resolved statement, bypassing the provider.
   */
  public static DeleteReadersUseCaseImpl newInstance(DelegatingStatement delegatingStatement) {
    return new DeleteReadersUseCaseImpl(delegatingStatement);
  }
}
