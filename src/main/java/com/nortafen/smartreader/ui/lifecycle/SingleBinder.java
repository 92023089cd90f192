package com.nortafen.smartreader.ui.lifecycle;

import androidx.annotation.IdRes;

import io.reactivex.Maybe;

/**
 * Counterpart of ObservableBinder for a Maybe source, tied to a view id.
 */
public interface SingleBinder {
  <T> Maybe<T> bindSingle(Maybe<T> requiresBinding, @IdRes int onTargetView, boolean showOverlay);
}
