package com.nortafen.sdk.support.protocol.session;

import android.os.Bundle;
import android.util.Base64;

import app.lock.storage.LockDataStore;
import app.statemachine.Sink;
import app.util.HexFormatter;

import com.nortafen.sdk.support.protocol.callbacks.BundleListener;
import com.nortafen.sdk.support.protocol.callbacks.ClientIdRequiredListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.Transcript;

/**
 * Enrolls a new reader. The reader writes its hardware certificate to the data characteristic and
 * reads a new 32-byte secret from it, then answers on the notify characteristic. A first byte of 1
 * stores the secret for the reader and posts its hardware certificate, as the certificate
 * exchange does for a type 21 command; any other answer posts the client id with result -11.
 */
public class EnrollHandler {
    private final Transcript channel;
    private final ConnectionInfo model;
    private final CryptoUtils crypto;
    private final ThrottledEventBus eventBus;
    private final LockDataStore lockStore;

    public EnrollHandler(Transcript channel, SessionState sessionState, ConnectionInfo model, CryptoUtils crypto, ThrottledEventBus eventBus, LockDataStore lockStore) {
        this.channel = channel;
        this.model = model;
        this.crypto = crypto;
        this.eventBus = eventBus;
        this.lockStore = lockStore;
    }

    public void collectCertificate() {
        model.setPayload(HexFormatter.append(model.getPayload(), channel.getReceived()));
    }

    /**
     * Every read sends the same secret; it is made on the first one.
     */
    public void sendSecret() {
        if (model.getSignature() == null) {
            model.setSignature(crypto.generateRandomBytes(32));
        }
        channel.send(model.getSignature());
    }

    public void handleResponse(Sink writer) {
        byte[] response = channel.getReceived();
        Bundle result = new Bundle();
        if (response[0] == 1 && model.getPayload() != null && model.getSignature() != null) {
            lockStore.storeSecret(model.getUuid(), Base64.encodeToString(model.getSignature(), Base64.NO_WRAP)).subscribe();
            result.putByteArray("com.nortafen.kevo.HARDWARE_CERTIFICATE_KEY", model.getPayload());
            eventBus.post(BundleListener.class, result);
            writer.flush();
        } else {
            result.putSerializable("com.nortafen.kevo.CLIENT_ID", model.getUuid());
            result.putInt("com.nortafen.kevo.CERT_RESULT_KEY", -11);
            eventBus.post(ClientIdRequiredListener.class, result);
            writer.stop();
        }
    }
}
