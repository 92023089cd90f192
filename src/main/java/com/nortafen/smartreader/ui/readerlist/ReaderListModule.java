package com.nortafen.smartreader.ui.readerlist;

import app.pairing.ReaderPairing;
import app.core.reader.service.ReaderSdk;

public abstract class ReaderListModule {

    /**
     * The service is taken from ReaderSdk, not built here.
     */
    static ReaderPairing provideService() {
        return ReaderSdk.getReaderService();
    }

}
