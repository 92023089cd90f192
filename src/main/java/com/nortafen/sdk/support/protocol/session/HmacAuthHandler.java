package com.nortafen.sdk.support.protocol.session;

import app.credentials.Secret;
import app.credentials.Secret.SecretBuilder;
import app.lock.storage.LockDataStore;
import app.statemachine.Listener;
import app.statemachine.Sink;
import app.util.HexFormatter;

import com.nortafen.sdk.support.protocol.callback.model.ResultCode;
import com.nortafen.sdk.support.protocol.callbacks.ErrorListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.Transcript;

import java.util.Arrays;
import java.util.UUID;

/**
 * Checks that the reader holds the stored secret. The reader reads a 32-byte challenge from the
 * data characteristic, writes back the HMAC-SHA256 of the challenge keyed with the secret and then
 * writes to the notify characteristic. A matching answer goes on to the signed command (onAbort).
 * A wrong one drops the stored secret and builds it again; with a new secret the certificate is
 * handed to the reader first (onDrain), without one error -3 is posted and the source stops.
 */
public class HmacAuthHandler {
    private final Listener listener;
    private final CryptoUtils crypto;
    private final Transcript channel;
    private final LockDataStore lockStore;
    private final ConnectionInfo model;
    private final ThrottledEventBus eventBus;
    private final SecretBuilder secretBuilder;
    private byte[] challenge;
    private byte[] answer;

    public HmacAuthHandler(Listener listener, SessionState sessionState, CryptoUtils crypto, Transcript channel, LockDataStore lockStore, ConnectionInfo model, ThrottledEventBus eventBus, SecretBuilder secretBuilder) {
        this.listener = listener;
        this.crypto = crypto;
        this.channel = channel;
        this.lockStore = lockStore;
        this.model = model;
        this.eventBus = eventBus;
        this.secretBuilder = secretBuilder;
    }

    public void sendChallenge() {
        challenge = crypto.generateRandomBytes(32);
        answer = null;
        channel.send(challenge);
    }

    public void collectAnswer() {
        answer = HexFormatter.append(answer, channel.getReceived());
    }

    public void verify(Sink source) {
        byte[] secret = model.getSignature();
        byte[] expected = secret != null ? crypto.hmacSha256(challenge, secret) : null;
        if (expected != null && Arrays.equals(expected, answer)) {
            source.flush();
            listener.onAbort();
            return;
        }

        UUID uuid = model.getUuid();
        lockStore.clearSecret(uuid).subscribe();
        Secret rebuilt = secretBuilder.setUuid(uuid).build();
        if (rebuilt.getSecret() == null) {
            eventBus.post(ErrorListener.class, new ResultCode(-3));
            source.stop();
            return;
        }
        model.setSignature(rebuilt.getSecret());
        source.flush();
        listener.onDrain();
    }
}
