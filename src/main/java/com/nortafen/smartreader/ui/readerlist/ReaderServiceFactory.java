package com.nortafen.smartreader.ui.readerlist;

import app.pairing.ReaderPairing;

public final class ReaderServiceFactory implements d.b.d_2<ReaderPairing> {

  public static ReaderPairing provideService() {
    ReaderPairing service = ReaderListModule.provideService();
    d.b.f_2.e(service);
    return service;
  }
}
