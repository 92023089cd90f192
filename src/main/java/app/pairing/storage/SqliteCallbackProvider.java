package app.pairing.storage;

import app.storage.SqliteCallback;

import dagger.internal.Factory;

public final class SqliteCallbackProvider implements Factory<SqliteCallback> {
  @Override
  public SqliteCallback get() {
    return new SqliteCallback();
  }

  public static SqliteCallbackProvider create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final SqliteCallbackProvider INSTANCE = new SqliteCallbackProvider();
  }
}
