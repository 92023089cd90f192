package app.pairing.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionPoolFactory implements Factory<ConnectionPool> {
  private final Provider<Context> contextProvider;

  public ConnectionPoolFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionPool get() {
    return newInstance(contextProvider.get());
  }

  public static ConnectionPoolFactory create(Provider<Context> contextProvider) {
    return new ConnectionPoolFactory(contextProvider);
  }

  public static ConnectionPool newInstance(Context context) {
    return new ConnectionPool(context);
  }
}
