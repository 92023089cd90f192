/*
 * The contract for list screens: stream binding, data triggers, lifecycle events and item display,
 * plus closing, progress and a network warning.
 */
package com.nortafen.smartreader.ui.y;

import com.nortafen.smartreader.ui.lifecycle.DataSource;
import com.nortafen.smartreader.ui.lifecycle.LifecycleSource;
import com.nortafen.smartreader.ui.lifecycle.ObservableBinder;

public interface BaseListView<M>
    extends ObservableBinder, DataSource, LifecycleSource, ListView<M> {
  void close();

  void showProgress();

  void hideProgress();

  void showNetworkWarning();
}
