package com.nortafen.smartreader.di;

import app.sdk.model.ApplicationInfo;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import standin.keystore.AndroidKeyStoreStandIn;
import standin.vendorserver.VendorServer;

/**
 * The host's stand-ins: installs the device keystore stand-in, starts the stand-in vendor server,
 * registers the app's own application id and secret with it and points the app's server settings
 * at it. Shared by the start command and the job tests. One server serves the whole run, since the
 * SDK keeps the configuration it was first initialized with; call get() in @BeforeClass, before
 * Robolectric creates the Application.
 */
public final class StandInServer {

    private StandInServer() {
    }

    private static VendorServer server;

    public static synchronized VendorServer get() throws IOException {
        if (server != null) {
            return server;
        }
        AndroidKeyStoreStandIn.install();
        server = VendorServer.start();
        ApplicationInfo app = ReaderComponent.ServiceModule.provideBluetoothConfig();
        server.addApplication(app.getId(), app.getSecret());
        System.setProperty("vendor.devicesApiUrl", server.apiBaseUrl("ntk-prd"));
        System.setProperty("vendor.compatibilityUrl", server.compatibilityBaseUrl());
        System.setProperty("vendor.credentialsUrl", server.credentialTokenBaseUrl());
        return server;
    }

    /** Lets work on other threads (network, Rx io) finish and the main looper run what it posted. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }
}
