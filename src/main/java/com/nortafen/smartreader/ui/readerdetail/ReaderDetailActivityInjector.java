/*
 * Assigns a ReaderPairing service straight into a ReaderDetailActivity's package-visible
 * readerService field, replacing any earlier value.
 */
package com.nortafen.smartreader.ui.readerdetail;

import app.pairing.ReaderPairing;

public final class ReaderDetailActivityInjector {

  public static void injectService(ReaderDetailActivity readerDetailActivity,
      ReaderPairing service) {
    readerDetailActivity.readerService = service;
  }
}
