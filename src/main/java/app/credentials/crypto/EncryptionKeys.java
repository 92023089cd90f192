package app.credentials.crypto;

import org.bouncycastle.math.ec.rfc7748.X25519;

import java.security.InvalidKeyException;

/**
 * The device's X25519 encryption key: a 32-byte private key and its public key.
 */
public final class EncryptionKeys {

    private EncryptionKeys() {
    }

    /**
     * Clamps the 32 random bytes in place into an X25519 private key.
     */
    public static void preparePrivateKey(byte[] privateKey) throws InvalidKeyException {
        if (privateKey.length != X25519.SCALAR_SIZE) {
            throw new InvalidKeyException("An X25519 private key has " + X25519.SCALAR_SIZE + " bytes");
        }
        X25519.clampPrivateKey(privateKey);
    }

    public static byte[] publicKey(byte[] privateKey) {
        byte[] publicKey = new byte[X25519.POINT_SIZE];
        X25519.generatePublicKey(privateKey, 0, publicKey, 0);
        return publicKey;
    }

    /**
     * The secret that the private key shares with the peer's public key.
     */
    public static byte[] decrypt(byte[] privateKey, byte[] peerPublicKey) throws InvalidKeyException {
        byte[] secret = new byte[X25519.POINT_SIZE];
        if (!X25519.calculateAgreement(privateKey, 0, peerPublicKey, 0, secret, 0)) {
            throw new InvalidKeyException("The peer's public key gives no shared secret");
        }
        return secret;
    }
}
