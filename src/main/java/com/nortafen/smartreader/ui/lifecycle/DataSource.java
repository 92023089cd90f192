package com.nortafen.smartreader.ui.lifecycle;

import c.c.b.util.Singleton;

import e.a.q;

/**
 * Emits a Singleton each time the data signals, with no other payload.
 */
public interface DataSource {
  q<Singleton> observeData();
}
