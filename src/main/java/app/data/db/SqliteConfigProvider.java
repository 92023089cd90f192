/*
 * Supplies the SupportSQLiteOpenHelper configuration. get() resolves a Context and the
 * SqliteCallback and passes them to SqliteHelper.buildConfiguration, which names the database
 * "smartreader" and attaches the callback.
 */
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

  private final Provider<SqliteCallback> sqliteCallbackProvider;

  public SqliteConfigProvider(Provider<Context> contextProvider,
      Provider<SqliteCallback> sqliteCallbackProvider) {
    this.contextProvider = contextProvider;
    this.sqliteCallbackProvider = sqliteCallbackProvider;
  }

  @Override
  public SupportSQLiteOpenHelper.Configuration get() {
    return provideConfiguration(contextProvider.get(), sqliteCallbackProvider.get());
  }

  public static SqliteConfigProvider create(Provider<Context> contextProvider,
      Provider<SqliteCallback> sqliteCallbackProvider) {
    return new SqliteConfigProvider(contextProvider, sqliteCallbackProvider);
  }

  public static SupportSQLiteOpenHelper.Configuration provideConfiguration(Context context, SqliteCallback sqliteCallback) {
    // The configuration only describes the database, and nothing is opened here.
    // SqliteDatabaseProvider later combines it with a factory to open the file, and the callback's
    // hooks run at that point.
    return Preconditions.checkNotNullFromProvides(SqliteHelper.buildConfiguration(context, sqliteCallback));
  }
}
