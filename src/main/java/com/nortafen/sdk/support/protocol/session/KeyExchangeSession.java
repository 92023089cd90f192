/*
 * Runs a challenge-response key check for a Driver: onReady sends 32 random bytes, onAttach
 * collects the lock's reply, onClose computes the expected reply, and onAttachDriver compares the
 * two. The expected value is HMAC-SHA256 over the nonce XORed with the ConnectionInfo salt, keyed
 * with the signature, so both must be set on the shared model before onClose runs. A match posts
 * success and stops the driver; a mismatch posts failure and starts it again.
 */
package com.nortafen.sdk.support.protocol.session;

import app.statemachine.Driver;
import app.statemachine.Peer;
import app.util.HexFormatter;

import com.nortafen.sdk.support.protocol.callbacks.KeyExchangeFailureListener;
import com.nortafen.sdk.support.protocol.callbacks.KeyExchangeSuccessListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.Transcript;

import java.util.Arrays;

class KeyExchangeSession implements Peer {
    private Transcript channel;
    private ConnectionInfo model;
    private ThrottledEventBus eventBus;
    private byte[] randomNonce;
    private byte[] computedKey;
    private byte[] clientNonce;
    private CryptoUtils crypto;

    public KeyExchangeSession(ConnectionInfo model1, CryptoUtils crypto, Transcript transcript, ThrottledEventBus eventBus1) {
        model = model1;
        channel = transcript;
        eventBus = eventBus1;
        this.crypto = crypto;
    }

    @Override
    public void onAttach() {
        // Chunks are joined, so a reply that arrives as two 16-byte pieces is compared as one
        // 32-byte value against the 32-byte HMAC-SHA256 output.
        computedKey = HexFormatter.append(computedKey, channel.getReceived());
    }

    @Override
    public void onDetachDriver(Driver driver) {
        byte[] response = channel.getReceived();
        if (response[3] == 6 && response[0] == 1)
            driver.reset();
    }

    @Override
    public void onReady() {
        randomNonce = crypto.generateRandomBytes(32);
        channel.send(randomNonce);
    }

    @Override
    public void onAttachDriver(Driver driver) {
        if (Arrays.equals(computedKey, clientNonce)) {
            eventBus.post(KeyExchangeSuccessListener.class, null);
            driver.stop();
        } else {
            eventBus.post(KeyExchangeFailureListener.class, null);
            driver.start();
        }
    }

    // Expected response: HMAC of the salted nonce keyed with the signature.
    @Override
    public void onClose() {
        byte[] key = model.getSignature();
        byte[] salt = model.getSalt();
        // Works on a copy so randomNonce stays exactly as it was sent.
        byte[] nonceCopy = Arrays.copyOf(randomNonce, randomNonce.length);
        int mixLength = Math.min(salt.length, nonceCopy.length);
        for (int pos = 0; pos < mixLength; pos++) {
            nonceCopy[pos] ^= salt[pos];
        }
        clientNonce = crypto.hmacSha256(nonceCopy, key);
    }
}
