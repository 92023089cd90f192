package app.data.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the database access object built on the SQLite database.
 */
public final class DelegatingStatementProvider implements Factory<app.sqlite.query.DelegatingStatement> {
  private final Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider;

  public DelegatingStatementProvider(Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider) {
    this.supportSQLiteDatabaseProvider = supportSQLiteDatabaseProvider;
  }

  /**
   * A new access object is built on every call from whatever database the provider returns.
   */
  @Override
  public app.sqlite.query.DelegatingStatement get() {
    return provideReaderDao(supportSQLiteDatabaseProvider.get());
  }

  public static DelegatingStatementProvider create(Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider) {
    return new DelegatingStatementProvider(supportSQLiteDatabaseProvider);
  }

  /**
   * Each call hands the given database straight to the factory with no extra setup in between.
   */
  public static app.sqlite.query.DelegatingStatement provideReaderDao(SupportSQLiteDatabase supportSQLiteDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseFactory.createSqlAccess(supportSQLiteDatabase));
  }
}
