/*
 * Contract for saving one value, returning a Completable that signals when the save finishes.
 */
package com.nortafen.sdk.common.sync;

public interface Persister<T> {
  io.reactivex.Completable save(T item);
}
