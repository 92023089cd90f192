package com.nortafen.smartreader.ui.lifecycle;

import androidx.annotation.IdRes;

import io.reactivex.Observable;

/**
 * Binds an Observable to a target view by id, optionally showing an overlay, and also takes loading state.
 */
public interface ObservableBinder extends LoadingListener {
  <T> Observable<T> bindObservable(Observable<T> requiresBinding, @IdRes int onTargetView, boolean showOverlay);
}
