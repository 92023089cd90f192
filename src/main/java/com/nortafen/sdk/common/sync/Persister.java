package com.nortafen.sdk.common.sync;

public interface Persister<T> {
  /**
   * Write side of a synced layer.
   */
  e.a.b_2 save(T item);
}
