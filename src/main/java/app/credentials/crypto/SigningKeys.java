package app.credentials.crypto;

import org.bouncycastle.math.ec.rfc8032.Ed25519;

import java.util.Arrays;

/**
 * The device's Ed25519 signing key: a 32-byte private key and its public key.
 */
public final class SigningKeys {

    private SigningKeys() {
    }

    public static byte[] createPrivateKey(byte[] seed) {
        return Arrays.copyOf(seed, Ed25519.SECRET_KEY_SIZE);
    }

    public static byte[] publicKey(byte[] privateKey) {
        byte[] publicKey = new byte[Ed25519.PUBLIC_KEY_SIZE];
        Ed25519.generatePublicKey(privateKey, 0, publicKey, 0);
        return publicKey;
    }
}
