package com.nortafen.sdk.support.protocol.session;

import app.client.core.access.statemachine.StateMachine;
import app.lock.storage.LockDataStore;

import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.sdk.support.protocol.callbacks.DeviceSettingsListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.certificates.CertificateSigner;
import com.nortafen.sdk.support.protocol.certificates.CommandDispatcher;
import com.nortafen.sdk.support.protocol.certificates.ConnectionCertificateFactory;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.Transcript;
import com.nortafen.sdk.support.protocol.model.certificate.SettingsReader;
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer;
import com.nortafen.sdk.support.protocol.model.command.SettingsCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes a reader's settings once the exchange has opened the session. The reader
 * sends its settings in pages; status 2 means more pages follow, and each is asked for with a
 * signed certificate. After the last page the pending settings go out, or the request for the
 * current ones when none are pending. The reader's final page carries the settings it now holds,
 * and those are posted: the event bus drops a second post of the same event within 500 ms, so
 * one exchange posts once.
 */
public class CertificateHandler {
    private final ThrottledEventBus dispatcher;
    private final ConnectionInfo state;
    private final SettingsBuffer settings;
    private final Transcript keyStore;
    private final LockDataStore scheduler;
    private final ConnectionCertificateFactory keys;
    private final CertificateSigner verifier;
    /**
     * Settings of the pages read so far.
     */
    private final List<DeviceSetting> batch = new ArrayList<>();

    public CertificateHandler(ThrottledEventBus dispatcher, ConnectionInfo state, SettingsBuffer settings, Transcript keyStore, LockDataStore scheduler, ConnectionCertificateFactory keys, CertificateSigner verifier) {
        this.dispatcher = dispatcher;
        this.state = state;
        this.settings = settings;
        this.keyStore = keyStore;
        this.scheduler = scheduler;
        this.keys = keys;
        this.verifier = verifier;
    }

    /**
     * Verifies a page and takes its nonce. False when the signature or the status fails it.
     */
    private boolean accept(TlvContainer page) {
        if (!verifier.verifyCertificate(page)
                || CommandDispatcher.dispatchCommand(state, scheduler, dispatcher, page.getStatus())) {
            return false;
        }
        state.setNonce(page.getValue((byte) 23));
        return true;
    }

    private void send(TlvContainer cert) {
        verifier.signCertificate(cert);
        keyStore.send(cert.encode());
    }

    /**
     * Asks for the next page.
     */
    public void sendCertificate(StateMachine machine) {
        send(keys.buildCertificate());
    }

    public void sendInitialCertificate(StateMachine machine) {
        TlvContainer cert = keys.buildCertificate();
        new SettingsCommand(settings).applyTo(cert, state);
        send(cert);
    }

    public void resetBatch() {
        batch.clear();
    }

    public void onSettingsPage(StateMachine machine, byte[] data) {
        TlvContainer page = new TlvContainer(data);
        if (!accept(page)) {
            machine.onFailure();
            return;
        }
        if (SettingsReader.hasSettings(page)) {
            batch.addAll(SettingsReader.readSettings(page));
        }
        if (page.getStatus() == 2) {
            machine.onNextChunk();
        } else {
            machine.onComplete();
        }
    }

    public void onFinalPage(StateMachine machine, byte[] data) {
        TlvContainer page = new TlvContainer(data);
        if (!accept(page)) {
            machine.onFailure();
            return;
        }
        if (SettingsReader.hasSettings(page)) {
            dispatcher.post(DeviceSettingsListener.class, SettingsReader.readSettings(page));
        }
        machine.onComplete();
    }
}
