package app.auth.serverinfo;

import app.sqlite.query.DelegatingStatement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteReadersUseCaseImplFactory implements Factory<DeleteReadersUseCaseImpl> {
  private final Provider<DelegatingStatement> delegatingStatementProvider;

  public DeleteReadersUseCaseImplFactory(Provider<DelegatingStatement> delegatingStatementProvider) {
    this.delegatingStatementProvider = delegatingStatementProvider;
  }

  /**
   * Asks the provider again on every call, so each get returns a new DeleteReadersUseCaseImpl.
   */
  @Override
  public DeleteReadersUseCaseImpl get() {
    return newInstance(delegatingStatementProvider.get());
  }

  public static DeleteReadersUseCaseImplFactory create(Provider<DelegatingStatement> delegatingStatementProvider) {
    return new DeleteReadersUseCaseImplFactory(delegatingStatementProvider);
  }

  /**
   * Builds directly from an already resolved statement, bypassing the provider.
   */
  public static DeleteReadersUseCaseImpl newInstance(DelegatingStatement delegatingStatement) {
    return new DeleteReadersUseCaseImpl(delegatingStatement);
  }
}
