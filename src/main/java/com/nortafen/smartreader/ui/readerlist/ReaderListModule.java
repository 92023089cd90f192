package com.nortafen.smartreader.ui.readerlist;

import app.pairing.ReaderPairing;
import app.pairing.AccessSdk;

public abstract class ReaderListModule {

    /**
     * The service is taken from AccessSdk, not built here.
     */
    static ReaderPairing provideService() {
        return AccessSdk.getReaderService();
    }

}
