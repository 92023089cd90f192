/*
 * Supplies the framework-backed open-helper factory. create() returns one shared provider
 * instance, and each get() builds a new FrameworkSQLiteOpenHelperFactory through SqliteHelper.
 */
package app.data.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides SQLite factory.
 */
public final class SqliteFactoryProvider implements Factory<SupportSQLiteOpenHelper.Factory> {
  @Override
  public SupportSQLiteOpenHelper.Factory get() {
    return provideFactory();
  }

  public static SqliteFactoryProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static SupportSQLiteOpenHelper.Factory provideFactory() {
    return Preconditions.checkNotNullFromProvides(SqliteHelper.createFactory());
  }

  /**
   * The holder class waits to construct the shared instance until create() first touches it, and
   * JVM class initialization runs that construction once.
   */
  private static final class InstanceHolder {
    private static final SqliteFactoryProvider INSTANCE = new SqliteFactoryProvider();
  }
}
