package app.reader.sync;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderDaoFactory implements Factory<ReaderDao> {
  private final Provider<SupportSQLiteDatabase> databaseProvider;

  public ReaderDaoFactory(Provider<SupportSQLiteDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReaderDao get() {
    return newInstance(databaseProvider.get());
  }

  public static ReaderDaoFactory create(Provider<SupportSQLiteDatabase> databaseProvider) {
    return new ReaderDaoFactory(databaseProvider);
  }

  public static ReaderDao newInstance(SupportSQLiteDatabase database) {
    return new ReaderDao(database);
  }
}
