package app.organization.sync;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() call fetches the database from the provider and builds a new
 * OrganizationDao.
 */
public final class OrganizationDaoFactory implements Factory<OrganizationDao> {
  private final Provider<SupportSQLiteDatabase> databaseProvider;

  public OrganizationDaoFactory(Provider<SupportSQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OrganizationDao get() {
    return newInstance(databaseProvider.get());
  }

  public static OrganizationDaoFactory create(Provider<SupportSQLiteDatabase> databaseProvider) {
    return new OrganizationDaoFactory(databaseProvider);
  }

  /**
   * Static entry point for callers that already hold a database.
   */
  public static OrganizationDao newInstance(SupportSQLiteDatabase database) {
    return new OrganizationDao(database);
  }
}
