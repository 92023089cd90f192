package app.data.db;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.storage.SqliteCallback;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides SQLite configuration.
 */
public final class SqliteConfigProvider implements Factory<SupportSQLiteOpenHelper.Configuration> {
  private final Provider<Context> contextProvider;

  private final Provider<SqliteCallback> callbackProvider;

  public SqliteConfigProvider(Provider<Context> contextProvider,
      Provider<SqliteCallback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.callbackProvider = callbackProvider;
  }

  /**
   * A new configuration is built on every call. Because the name is fixed, every configuration
   * points at the same database file.
   */
  @Override
  public SupportSQLiteOpenHelper.Configuration get() {
    return provideConfiguration(contextProvider.get(), callbackProvider.get());
  }

  public static SqliteConfigProvider create(Provider<Context> contextProvider,
      Provider<SqliteCallback> callbackProvider) {
    return new SqliteConfigProvider(contextProvider, callbackProvider);
  }

  /**
   * The context and callback are passed through unchanged into the configuration.
   */
  public static SupportSQLiteOpenHelper.Configuration provideConfiguration(Context ctx, SqliteCallback cb) {
    return Preconditions.checkNotNullFromProvides(SqliteHelper.buildConfiguration(ctx, cb));
  }
}
