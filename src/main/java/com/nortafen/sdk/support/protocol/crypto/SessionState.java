/*
 * Exposes the per-session identity, key material and lock metadata that the protocol handlers
 * read, plus one enrollment call that reports through a TextResultListener.
 */
package com.nortafen.sdk.support.protocol.crypto;

import app.lock.storage.LockFeature;

import com.nortafen.sdk.support.protocol.callbacks.TextResultListener;
import com.nortafen.sdk.support.protocol.model.certificate.AckCertificate;
import com.nortafen.sdk.support.protocol.session.SettingsBuffer;

import java.util.List;
import java.util.Set;
import java.util.UUID;

public interface SessionState {
    SettingsBuffer getCallbacks();

    int getDataLength();

    String getName(UUID clientId);

    byte[] getSecretKey();

    byte[] getSharedSecret();

    byte[] getKeyFor(UUID clientId);

    UUID getClientId();

    AckCertificate getCertificate(UUID clientId);

    Set<LockFeature> getHardwareInfos(UUID uuid);

    io.reactivex.Maybe<List<String>> getDeviceNames();

    byte[] getPublicKey();

    void enrollDevice(UUID clientId, String lockName, byte[] lockKey, TextResultListener callback);

    byte[] getNonce();

    byte[] getPrivateKey();

    /**
     * BleProtocolSession.onResumingWrite splits this on dots and needs at least three integer
     * fields.
     */
    String getVersion();
}
