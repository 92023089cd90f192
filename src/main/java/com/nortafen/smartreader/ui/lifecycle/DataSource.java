/*
 * Gives a stream of Singleton values through observeData.
 */
package com.nortafen.smartreader.ui.lifecycle;

import c.c.b.util.Singleton;

import io.reactivex.Observable;

public interface DataSource {
  Observable<Singleton> observeData();
}
