/*
 * Contract for reading one value that may be absent, returned as a Maybe.
 */
package com.nortafen.sdk.common.sync;

import io.reactivex.Maybe;

public interface Source<T> {
  Maybe<T> get();
}
