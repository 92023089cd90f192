package com.nortafen.sdk.common.sync;

import e.a.k;

/**
 * Data source that is looked up by a key.
 */
public interface KeyedSource<T, U> {
  /**
   * Like Source.get, but the lookup is chosen by key.
   */
  k<T> get(U key);
}
