package com.nortafen.sdk.common.sync;

import io.reactivex.Maybe;

/**
 * Data source that is looked up by a key.
 */
public interface KeyedSource<T, U> {
  /**
   * Like Source.get, but the lookup is chosen by key.
   */
  Maybe<T> get(U key);
}
