package com.nortafen.sdk.support.protocol.session;

import app.statemachine.Sink;

import com.nortafen.sdk.support.protocol.callback.model.LockStatusPair;
import com.nortafen.sdk.support.protocol.callbacks.GattCharacteristicListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.Transcript;
import com.nortafen.sdk.support.protocol.model.certificate.AckCertificate;

/**
 * Hands the reader the certificate the server issued for this device and the reader, read from
 * the data characteristic. The reader answers on the notify characteristic: a first byte of 1
 * accepts it; any other answer is posted as the reader's status and stops the request.
 */
public class ServerRequestHandler {
    private final SessionState sessionState;
    private final Transcript channel;
    private final ConnectionInfo model;
    private final ThrottledEventBus eventBus;

    public ServerRequestHandler(SessionState sessionState, Transcript channel, ConnectionInfo model, ThrottledEventBus eventBus) {
        this.sessionState = sessionState;
        this.channel = channel;
        this.model = model;
        this.eventBus = eventBus;
    }

    /**
     * Without a stored certificate the reader reads an empty value.
     */
    public void sendCertificate() {
        AckCertificate certificate = sessionState.getCertificate(model.getUuid());
        channel.send(certificate != null ? certificate.encode() : new byte[]{});
    }

    public void handleResponse(Sink sink) {
        byte[] response = channel.getReceived();
        if (response[0] == 1) {
            sink.flush();
        } else {
            eventBus.post(GattCharacteristicListener.class, new LockStatusPair(response[3], response[0]));
            sink.stop();
        }
    }
}
