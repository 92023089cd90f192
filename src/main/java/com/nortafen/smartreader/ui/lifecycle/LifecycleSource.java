package com.nortafen.smartreader.ui.lifecycle;

import e.a.q;

/**
 * Exposes lifecycle events as a q; the enum's declaration order follows the lifecycle, so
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

  q<LifecycleEvent> lifecycleEvents();

}
