package com.nortafen.sdk.common.sync;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles saving + observing remote data and persisting it.
 *
 * The public entry point only takes a single store.
 */
public class DefaultSyncedDataSourceObservableFactory implements SyncedDataSourceObservableFactory {
  /**
   * Returns an observable that combines:
   *   1. The items fetched from the source, each saved to every store first
   *      and tagged as {@link From#SOURCE}
   *   2. The items read from the stores, tagged as {@link From#STORE}
   */
  private <T> Observable<SyncResult<T>> buildStream(Source<T> source, List<SyncedDataSource<T>> stores) {
    // Both wrappers hold no state, so one instance of each serves every item in the stream.
    StoreWrapper<T> storeWrapper = new StoreWrapper<>();
    SourceWrapper<T> sourceWrapper = new SourceWrapper<>();
    Observable<SyncResult<T>> remoteFetchChain = source.get()
        .toObservable()
        .flatMap(t -> {
          List<CompletableSource> saves = new ArrayList<>();
          for (SyncedDataSource<T> store : stores) {
            saves.add(store.save(t));
          }
          return Completable.merge(saves).andThen(Observable.just(t));
        })
        .map(sourceWrapper);

    // The list must be non-empty: an empty list makes this -1, and stores.get(-1) throws
    // IndexOutOfBoundsException.
    int lastStoreIdx = stores.size() - 1;
    Observable<SyncResult<T>> localFetchChain = stores.get(lastStoreIdx).get()
        .toObservable()
        .map(storeWrapper);
    // Walks from the second-to-last store down to index 0. With one store, which is the only
    // public path, the loop body never runs.
    for (int i = lastStoreIdx-1; i >= 0; i--) {
      localFetchChain = localFetchChain.concatWith(
          stores.get(i)
            .get()
            .toObservable()
            .map(storeWrapper)
      );
    }


    return remoteFetchChain
          .startWith(localFetchChain)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
  }


  @Override
  public <T> Observable<SyncResult<T>> observe(Source<T> src, SyncedDataSource<T> store) {
    // A one-element list makes lastStoreIdx 0, so exactly one local chain is built.
    return buildStream(src,
          Collections.singletonList(store)
        );
  }

  /**
   * The From tag lets subscribers tell remote items from stored ones.
   */
  private static class SourceWrapper<T> implements io.reactivex.functions.Function<T, SyncResult<T>> {
    @Override
    public SyncResult<T> apply(T item) throws Exception {
      return new SyncResult<>(item, From.SOURCE);
    }
  }

  private static class StoreWrapper<T> implements io.reactivex.functions.Function<T, SyncResult<T>> {
    @Override
    public SyncResult<T> apply(T item) throws Exception {
      return new SyncResult<>(item, From.STORE);
    }
  }
}
