/*
 * Opens the SQLite database for writing. get() resolves a configuration and an open-helper
 * factory, and SqliteHelper.openWritableDatabase creates a helper from them and asks it for the
 * writable database.
 */
package app.data.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the writable SQLite database.
 */
public final class SqliteDatabaseProvider implements Factory<SupportSQLiteDatabase> {
  private final Provider<SupportSQLiteOpenHelper.Configuration> configurationProvider;

  private final Provider<SupportSQLiteOpenHelper.Factory> factoryProvider;

  public SqliteDatabaseProvider(Provider<SupportSQLiteOpenHelper.Configuration> configurationProvider,
      Provider<SupportSQLiteOpenHelper.Factory> factoryProvider) {
    this.configurationProvider = configurationProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SupportSQLiteDatabase get() {
    // Each call creates a new open helper from the factory, with its own database handle on the
    // same named file.
    return provideDatabase(configurationProvider.get(), factoryProvider.get());
  }

  public static SqliteDatabaseProvider create(
      Provider<SupportSQLiteOpenHelper.Configuration> configurationProvider,
      Provider<SupportSQLiteOpenHelper.Factory> factoryProvider) {
    return new SqliteDatabaseProvider(configurationProvider, factoryProvider);
  }

  public static SupportSQLiteDatabase provideDatabase(
      SupportSQLiteOpenHelper.Configuration configuration, SupportSQLiteOpenHelper.Factory factory) {
    // Opening can create or upgrade the file and run the callback's hooks, so this call blocks on
    // disk I/O.
    return Preconditions.checkNotNullFromProvides(SqliteHelper.openWritableDatabase(configuration, factory));
  }
}
