package com.nortafen.smartreader.ui.lifecycle;

import androidx.annotation.IdRes;

import e.a.q;

/**
 * Binds a q to a target view by id, optionally showing an overlay, and also takes loading state.
 */
public interface ObservableBinder extends LoadingListener {
  <T> q<T> bindObservable(q<T> requiresBinding, @IdRes int onTargetView, boolean showOverlay);
}
