package com.nortafen.sdk.common.sync;

import androidx.annotation.Keep;

import io.reactivex.Observable;

/**
 * Manages multiple layers of synced data sources and returns an observable
 * that emits changes to them.
 */
public interface SyncedDataSourceObservableFactory {
  @Keep
  enum From {
    STORE,
    UI,
    SOURCE
  }

  /**
   * Observes events in a synced data source and data from the source layer, and
   * pipes it into one single emitter stream.
   */
  <T> Observable<SyncResult<T>> observe(Source<T> source,  SyncedDataSource<T> sdSource);
}
