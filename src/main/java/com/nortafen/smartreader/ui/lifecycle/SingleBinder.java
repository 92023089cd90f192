package com.nortafen.smartreader.ui.lifecycle;

import androidx.annotation.IdRes;

import e.a.k;

/**
 * Counterpart of ObservableBinder for a k source, tied to a view id.
 */
public interface SingleBinder {
  <T> k<T> bindSingle(k<T> requiresBinding, @IdRes int onTargetView, boolean showOverlay);
}
