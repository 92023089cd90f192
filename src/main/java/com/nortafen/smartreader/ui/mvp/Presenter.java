package com.nortafen.smartreader.ui.mvp;

/**
 * A presenter is bound to the view it drives once that view is ready.
 */
public interface Presenter<V> {
  void bind(V view);
}
