package com.nortafen.smartreader.ui.lifecycle;

import io.reactivex.Observable;

/**
 * Exposes lifecycle events as an Observable; the enum's declaration order follows the lifecycle, so
 * reordering it changes ordinals.
 */
public interface LifecycleSource {
  enum LifecycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
  }

  Observable<LifecycleEvent> lifecycleEvents();

}
