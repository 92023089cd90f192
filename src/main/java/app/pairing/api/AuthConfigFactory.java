package app.pairing.api;

import app.pairing.storage.ConnectionPool;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthConfigFactory implements Factory<AuthConfig> {
  private final Provider<ConnectionPool> connectionPoolProvider;

  public AuthConfigFactory(Provider<ConnectionPool> connectionPoolProvider) {
    this.connectionPoolProvider = connectionPoolProvider;
  }

  @Override
  public AuthConfig get() {
    return newInstance(connectionPoolProvider.get());
  }

  public static AuthConfigFactory create(Provider<ConnectionPool> connectionPoolProvider) {
    return new AuthConfigFactory(connectionPoolProvider);
  }

  public static AuthConfig newInstance(ConnectionPool connectionPool) {
    return new AuthConfig(connectionPool);
  }
}
