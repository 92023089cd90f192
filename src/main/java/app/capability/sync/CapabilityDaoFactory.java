/*
 * Dagger factory that builds a CapabilityDao from a provided database. get resolves the provider
 * on each call and passes the result to newInstance, so every call returns a new DAO. The static
 * create and newInstance methods need no factory instance.
 */
package app.capability.sync;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CapabilityDaoFactory implements Factory<CapabilityDao> {
  private final Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider;

  public CapabilityDaoFactory(Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider) {
    this.supportSQLiteDatabaseProvider = supportSQLiteDatabaseProvider;
  }

  @Override
  public CapabilityDao get() {
    return newInstance(supportSQLiteDatabaseProvider.get());
  }

  public static CapabilityDaoFactory create(Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider) {
    return new CapabilityDaoFactory(supportSQLiteDatabaseProvider);
  }

  public static CapabilityDao newInstance(SupportSQLiteDatabase supportSQLiteDatabase) {
    return new CapabilityDao(supportSQLiteDatabase);
  }
}
