package com.nortafen.sdk.common.sync;

import e.a.k;

/**
 * Read side of a synced layer.
 */
public interface Source<T> {
  k<T> get();
}
