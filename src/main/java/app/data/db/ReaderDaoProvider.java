package app.data.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the database access object built on the SQLite database.
 */
public final class ReaderDaoProvider implements Factory<app.sqlite.query.DelegatingStatement> {
  private final Provider<SupportSQLiteDatabase> databaseProvider;

  public ReaderDaoProvider(Provider<SupportSQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * A new access object is built on every call from whatever database the provider returns.
   */
  @Override
  public app.sqlite.query.DelegatingStatement get() {
    return provideReaderDao(databaseProvider.get());
  }

  public static ReaderDaoProvider create(Provider<SupportSQLiteDatabase> databaseProvider) {
    return new ReaderDaoProvider(databaseProvider);
  }

  /**
   * Each call hands the given database straight to the factory with no extra setup in between.
   */
  public static app.sqlite.query.DelegatingStatement provideReaderDao(SupportSQLiteDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseFactory.createSqlAccess(db));
  }
}
