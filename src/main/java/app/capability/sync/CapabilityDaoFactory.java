package app.capability.sync;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() call fetches the database from the provider and builds a new
 * CapabilityDao.
 */
public final class CapabilityDaoFactory implements Factory<CapabilityDao> {
  private final Provider<SupportSQLiteDatabase> databaseProvider;

  public CapabilityDaoFactory(Provider<SupportSQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CapabilityDao get() {
    return newInstance(databaseProvider.get());
  }

  public static CapabilityDaoFactory create(Provider<SupportSQLiteDatabase> databaseProvider) {
    return new CapabilityDaoFactory(databaseProvider);
  }

  /**
   * Static entry point for callers that already hold a database.
   */
  public static CapabilityDao newInstance(SupportSQLiteDatabase database) {
    return new CapabilityDao(database);
  }
}
