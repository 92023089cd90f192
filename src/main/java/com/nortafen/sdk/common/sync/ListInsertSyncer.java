/*
 * Writes a list of items into a SQLite database inside one transaction, with subclasses supplying
 * a bound insert statement for each item; nothing is written until the returned Completable is
 * subscribed.
 */
package com.nortafen.sdk.common.sync;

import androidx.annotation.CallSuper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.events.EventTags;
import app.events.Logger;

import java.util.List;

public abstract class ListInsertSyncer<T> implements Persister<List<T>> {

  protected final SupportSQLiteDatabase database;

  protected ListInsertSyncer(SupportSQLiteDatabase database) {
    this.database = database;
  }

  @CallSuper
  @Override
  public io.reactivex.Completable save(final List<T> items) {
    return io.reactivex.Completable.create(
        new io.reactivex.CompletableOnSubscribe() {
          @Override
          public void subscribe(io.reactivex.CompletableEmitter emitter) {
            database.beginTransaction();
            try {
              for (T item : items) {
                // executeInsert returns -1 when the row is not inserted; that is only logged, so
                // the loop goes on and the other rows still commit.
                if (bindStatement(item).executeInsert() == -1) {
                  Logger.warn(EventTags.DATA_FAILURE, "failed to insert");
                }
              }
              database.setTransactionSuccessful();
            } finally {
              database.endTransaction();
            }
            // Reached only after endTransaction; an exception from a statement skips
            // setTransactionSuccessful, so the transaction rolls back and the exception leaves
            // subscribe instead of reaching onComplete.
            emitter.onComplete();
          }
        });
  }

  /**
   * Returns a statement with this item's values bound; it is executed once per item.
   */
  protected abstract SupportSQLiteStatement bindStatement(T statement);
}
