/*
 * Provides the ReaderPairing service from ReaderListModule. get and provideService both reject a
 * null result through checkNotNullFromProvides.
 */
package com.nortafen.smartreader.ui.readerlist;

import app.pairing.ReaderPairing;

public final class ReaderServiceFactory implements dagger.internal.Factory<ReaderPairing> {
  @Override
  public ReaderPairing get() {
    return provideService();
  }

  public static ReaderPairing provideService() {
    ReaderPairing service = ReaderListModule.provideService();
    dagger.internal.Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
