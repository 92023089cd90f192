/*
 * Dagger factory that builds a ReaderDao from a provided database. get resolves the provider on
 * each call and hands the database to newInstance, so each call creates a new DAO.
 */
package app.reader.sync;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderDaoFactory implements Factory<ReaderDao> {
  private final Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider;

  public ReaderDaoFactory(Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider) {
    this.supportSQLiteDatabaseProvider = supportSQLiteDatabaseProvider;
  }

  @Override
  public ReaderDao get() {
    return newInstance(supportSQLiteDatabaseProvider.get());
  }

  public static ReaderDaoFactory create(Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider) {
    return new ReaderDaoFactory(supportSQLiteDatabaseProvider);
  }

  public static ReaderDao newInstance(SupportSQLiteDatabase supportSQLiteDatabase) {
    return new ReaderDao(supportSQLiteDatabase);
  }
}
