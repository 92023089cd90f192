/*
 * Dagger factory that builds an OrganizationDao from a provided database. get resolves the
 * provider on each call and hands the database to newInstance, so every call returns a new DAO.
 * The static create and newInstance methods need no factory instance.
 */
package app.organization.sync;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrganizationDaoFactory implements Factory<OrganizationDao> {
  private final Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider;

  public OrganizationDaoFactory(Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider) {
    this.supportSQLiteDatabaseProvider = supportSQLiteDatabaseProvider;
  }

  @Override
  public OrganizationDao get() {
    return newInstance(supportSQLiteDatabaseProvider.get());
  }

  public static OrganizationDaoFactory create(Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider) {
    return new OrganizationDaoFactory(supportSQLiteDatabaseProvider);
  }

  public static OrganizationDao newInstance(SupportSQLiteDatabase supportSQLiteDatabase) {
    return new OrganizationDao(supportSQLiteDatabase);
  }
}
