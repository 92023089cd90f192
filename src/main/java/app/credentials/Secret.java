/*
 * Holds secret bytes and a precomputed flag, and is built only through SecretBuilder. build takes
 * one of three paths: it derives a value from a caller-supplied precomputed secret and
 * KeyMaterial, it returns a secret stored for the lock UUID, or it computes one from the lock's
 * permission and the account's private encryption key. Each store lookup uses blockingGet, so
 * build blocks its thread. getSecret can return null, for example when computeSecret finds no
 * permission or credentials.
 */
package app.credentials;

import android.util.Base64;

import androidx.annotation.Nullable;

import app.common.ByteUtils;
import app.core.common.util.check.Checks;
import app.lock.storage.LockDataStore;
import app.lock.storage.LockSecretStore;
import app.logging.LogCategory;
import app.events.Logger;

import com.nortafen.sdk.residential.key.Permission;
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;

import java.util.UUID;

public final class Secret {

    private final byte[] secret;
    /**
     * build sets this true for the derived and computed paths and false for a secret read from
     * storage.
     */
    private final boolean precomputed;

    @Nullable
    public byte[] getSecret() {
        return secret;

    }

    public boolean isPrecomputed() {
        return precomputed;
    }

    /**
     * Parses TLV bytes and returns the value under tag 0x35.
     */
    private static byte[] getTagValue(byte[] tlvEncoded) {
        TlvContainer tlv = new TlvContainer(tlvEncoded);
        return tlv.getValue((byte) 0x35);
    }

    private Secret(@Nullable byte[] secretHash, boolean precomputed) {
        this.precomputed = precomputed;
        this.secret = secretHash;
    }

    public static class SecretBuilder {

        private final SessionState client;
        private final CryptoUtils store;
        private final LockDataStore session;

        private UUID uuid;
        private KeyMaterial keyMaterial;
        private byte[] precomputedSecret;

        public SecretBuilder(SessionState client, CryptoUtils store, LockDataStore session) {
            this.client = client;
            this.store = store;
            this.session = session;
        }

        /**
         * Wraps the account's decoded private encryption key with tag 0x35 of the session public
         * key. That wrapped key then decrypts the permission's Base64 secret. A missing permission
         * or missing credentials give null.
         */
        @Nullable
        private byte[] computeSecret(UUID lockUuid) {
            Logger.info(LogCategory.ACCESS_CONTROL_COMM_STATE, "Creating KeyPresent secret bytes");
            Permission keyPresent = getKeyPresent(lockUuid);
            if (keyPresent == null) {
                return null;
            }
            byte[] encryptedSecret = Base64.decode(keyPresent.getSecretBetweenMobileDeviceAndHardwareEncryptedForMobileDevice(), Base64.DEFAULT);
            DeviceCredentials deviceCredentials = session.observeAccount().blockingGet().getCertificate();
            if (deviceCredentials == null) {
                return null;
            }
            byte[] encryptedKey = Base64.decode(deviceCredentials.getPrivateEncryptionKey(), Base64.DEFAULT);
            byte[] tagValue = getTagValue(client.getPublicKey());

            byte[] wrappedKey = store.encrypt(tagValue, encryptedKey);
            return store.decrypt(encryptedSecret, wrappedKey);
        }

        /**
         * Wraps the session secret key with tag 0x35 of the precomputed secret. It then passes the
         * 64 bytes of nonce followed by secret key, each 32 bytes, to store.hmacSha256 with that
         * wrapped key.
         */
        private byte[] deriveSecret(byte[] precomputedSecret, KeyMaterial keyMaterial) {
            byte[] tagValue = getTagValue(precomputedSecret);

            byte[] sessionSecretKey = client.getSecretKey();
            byte[] wrappedSessionSecretKey = store.encrypt(tagValue, sessionSecretKey);

            byte[] nonceRequest = keyMaterial.getNonce();
            byte[] nonceResponse = keyMaterial.getSecretKey();

            byte[] keyMaterial2 = ByteUtils.combine(
                    nonceRequest,
                    nonceResponse
            );

            return store.hmacSha256(keyMaterial2, wrappedSessionSecretKey);
        }

        /**
         * Returns the Base64-decoded stored secret, or null if there is no store or no value.
         */
        private byte[] readPrecomputedSecret(UUID lockUuid) {
            LockSecretStore secretStore = session;
            String precomputedSecret = null;

            if (secretStore != null) {
                String value = secretStore.observeSecret(lockUuid).blockingGet();
                if (value != null) {
                    precomputedSecret = value;
                }
            }

            if (precomputedSecret != null) {
                Logger.info(LogCategory.ACCESS_CONTROL_COMM_STATE, "Precomputed Secret Bytes are available");
                return Base64.decode(precomputedSecret, Base64.DEFAULT);
            }
            return null;
        }

        private Permission getKeyPresent(UUID lockUuid) {
            return session.observeLock(lockUuid).blockingGet();
        }

        /**
         * A caller-supplied precomputed secret takes priority and needs setKeyMaterial called
         * first. Without one, a stored secret is used before the secret is computed, and the last
         * two paths need setUuid.
         */
        public Secret build() {
            if (precomputedSecret != null) {
                return new Secret(deriveSecret(precomputedSecret, keyMaterial), true);
            } else {
                byte[] precomputedSecret = readPrecomputedSecret(uuid);
                if (precomputedSecret != null) {
                    return new Secret(precomputedSecret, false);
                } else {
                    return new Secret(computeSecret(uuid), true);
                }
            }
        }

        public SecretBuilder setUuid(UUID uuid) {
            this.uuid = uuid;
            return this;
        }

        public SecretBuilder setKeyMaterial(KeyMaterial keyMaterial) {
            this.keyMaterial = keyMaterial;
            return this;
        }

        public SecretBuilder setPrecomputedSecret(byte[] precomputedSecret) {
            this.precomputedSecret = precomputedSecret;
            return this;
        }
    }

    public static final class KeyMaterial {

        private byte[] nonce;
        private byte[] secretKey;

        public KeyMaterial(byte[] secretKey, byte[] nonce) {
            // Both arrays must be exactly 32 bytes, because deriveSecret concatenates them into 64
            // bytes.
            Checks.require(secretKey.length == 32 && nonce.length == 32);
            this.secretKey = secretKey;
            this.nonce = nonce;
        }

        public byte[] getNonce() {
            return nonce;
        }

        public byte[] getSecretKey() {
            return secretKey;
        }
    }

}
