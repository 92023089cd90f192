/*
 * Provides the device's low-level crypto helpers: a CRC-16 checksum, AES-CBC decryption, a wrapper
 * around EncryptionKeys.decrypt, RSA encryption and decryption with a key pair held in the Android
 * Keystore, and creation of new device credentials. The RSA methods share one keystore entry named
 * by KEY_ALIAS, and getKeyPair creates that entry on first use, so no setup call is needed first.
 * createCredentials takes its seed from randomBytes, derives encryption and signing keys from it,
 * and packs them into a TLV certificate. Most methods catch their checked failures and return
 * null, or false, instead of throwing.
 */
package app.credentials;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import androidx.annotation.Nullable;

import app.common.ByteUtils;
import app.credentials.crypto.EncryptionKeys;
import app.credentials.crypto.SigningKeys;
import app.logging.LogCategory;
import app.events.Logger;

import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class KeyCryptoUtil {

    /**
     * Serves as both the keystore entry name and the CN of its self-signed certificate. Every RSA
     * path and isKeyPairPresent depend on this one alias.
     */
    private static final String KEY_ALIAS = "kevo";

    /**
     * CRC-16 with polynomial 0x8005, zero start value, MSB first and no final XOR. Example: {0x01}
     * starts as 0x0100 and reaches 0x8000 after seven shifts; the eighth shift drops that bit to 0
     * and the XOR gives 0x8005. An empty array returns 0, and results with the top bit set come
     * back negative.
     */
    public static short crc16(byte[] data) {
        // Polynomial: 0x8005 (1000 0000 0000 0101)
        // x^16 + x^15 + x^2 + 1 (1000 0000 0000 0101)
        short polynomial = (short) 0x8005; // 16th bit is implied as 1 when encoding to short
        short crc = 0;
        short dataAsShort;
        short crcBytesLeft;
        for (byte datum : data) {
            // A negative byte sign-extends here, but after the shift by 8 and the cast to short
            // only its own eight bits remain, in the high byte.
            dataAsShort = datum;
            crc = (short) (crc ^ (dataAsShort << 8));
            for (int i = 0; i < 8; i++) {
                // Keeps the bit about to be shifted out, because the polynomial is applied only
                // when that bit was 1.
                crcBytesLeft = (short) (crc & 0x8000);
                crc = (short) (crc << 1);
                if (crcBytesLeft != 0) {
                    crc = (short) (crc ^ polynomial);
                }
            }
        }
        return crc;
    }

    /**
     * Passes the key first, the reverse of this method's parameter order; an InvalidKeyException
     * is logged and gives null.
     */
    @Nullable
    public static byte[] decryptWithKey(byte[] data, byte[] key) {
        byte[] decryptedData = null;
        try {
            decryptedData = EncryptionKeys.decrypt(key, data);
        } catch (InvalidKeyException e) {
            Logger.error(LogCategory.CRYPTO, e, "error");
        }
        return decryptedData;
    }

    /**
     * Expects a 16-byte IV followed by ciphertext and uses only the first 16 key bytes (AES-128).
     * With NoPadding the ciphertext must be a whole number of 16-byte blocks, for example 48 input
     * bytes give 32 output bytes; any cipher failure gives null.
     */
    public static byte[] aesCbcDecrypt(byte[] data, byte[] key) {
        byte[] decryptedBytes = null;
        byte[] iv = Arrays.copyOfRange(data, 0, 16);
        byte[] encryptedBytes = Arrays.copyOfRange(data, 16, data.length);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(key, 0, 16), cipher.getAlgorithm()), new IvParameterSpec(iv));
            decryptedBytes = cipher.doFinal(encryptedBytes);
        } catch (Exception e) {
            Logger.error(LogCategory.CRYPTO, e, "error");
        }
        return decryptedBytes;
    }

    /**
     * Decrypts with the keystore private key, creating the pair first if absent; only the listed
     * crypto exceptions become null.
     */
    public static byte[] rsaDecrypt(Context context, byte[] encryptedData) {
        byte[] decryptedData = null;
        try {
            KeyPair keyPair = getKeyPair(context);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            decryptedData = cipher.doFinal(encryptedData);
        } catch (NoSuchAlgorithmException | InvalidKeyException | BadPaddingException | NoSuchPaddingException | IllegalBlockSizeException e) {
            Logger.error(LogCategory.CRYPTO, e, "error");
        }
        return decryptedData;
    }

    /**
     * PKCS#1 v1.5 on the 2048-bit key allows at most 245 payload bytes; larger input fails in
     * doFinal and gives null.
     */
    public static byte[] rsaEncrypt(Context context, byte[] payload) {
        byte[] encryptedData = null;
        try {
            KeyPair keyPair = getKeyPair(context);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
            encryptedData = cipher.doFinal(payload);
        } catch (Exception e) {
            Logger.error(LogCategory.CRYPTO, e, "error");
        }
        return encryptedData;
    }

    /**
     * Creates a 2048-bit RSA pair in AndroidKeyStore with a self-signed certificate, serial 1,
     * valid from now for 100 years. The returned pair is discarded because getKeyPair reads the
     * entry back by alias. A failure is only logged and leaves no entry.
     */
    private static void generateKeyPair(Context context) {
        int rsaKeySize = 2048;
        try {
            Calendar start = new GregorianCalendar();
            Calendar end = new GregorianCalendar();
            end.add(Calendar.YEAR, 100);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setSubject(new X500Principal("CN=" + KEY_ALIAS))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .setKeySize(rsaKeySize)
                    .setAlias(KEY_ALIAS)
                    .build();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            generator.initialize(spec);
            generator.generateKeyPair();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            Logger.error(LogCategory.CRYPTO, e, "error");
        }
    }

    /**
     * Returns null if any key step throws a GeneralSecurityException; otherwise the seed, signing
     * private key and certificate are returned as ByteUtils.encode strings.
     */
    public static DeviceCredentials createCredentials() {

        UUID accountId = UUID.randomUUID();

        byte[] seedBytes;
        byte[] certificateBytes;
        byte[] signingKeyBytes;

        try {
            seedBytes = randomBytes(32);
            EncryptionKeys.preparePrivateKey(seedBytes);
            byte[] publicEncryptionKeyBytes = EncryptionKeys.publicKey(seedBytes);
            signingKeyBytes = SigningKeys.createPrivateKey(seedBytes);
            byte[] publicSigningKeyBytes = SigningKeys.publicKey(signingKeyBytes);

            // Pack the accountId into 16 bytes
            int epochTime = (int) (System.currentTimeMillis() / 1000L);
            // Big-endian, most significant half first, so two getLong calls in the same order read
            // the UUID back.
            ByteBuffer buffer = ByteBuffer.allocate(16)
                    .order(ByteOrder.BIG_ENDIAN)
                    .putLong(accountId.getMostSignificantBits())
                    .putLong(accountId.getLeastSignificantBits());
            byte[] signingKeyId = buffer.array();
            // Seconds since the Unix epoch, cut to int; the same bytes fill two certificate tags.
            byte[] epochTimeBytes = ByteUtils.intToBytes(epochTime);

            // Fill in a blank certificate with our values
            TlvContainer certificate = new TlvContainer();
            certificate.putByte((byte) 0x30, (byte) 0x6);
            certificate.putValue((byte) 0x32, signingKeyId);
            // Tag 0x35 carries the public encryption key; Secret.getTagValue looks up the same tag
            // number.
            certificate.putValue((byte) 0x35, publicEncryptionKeyBytes);
            certificate.putValue((byte) 0x36, publicSigningKeyBytes);
            certificate.putValue((byte) 0xB9, epochTimeBytes);
            certificate.putValue((byte) 0x14, epochTimeBytes);
            certificate.putValue((byte) 0x12, ByteUtils.intToBytes(0x01));
            certificate.putByte((byte) 0x11, (byte) 0x01);
            certificate.putByte((byte) 0x13, (byte) 0x01);
            certificate.putByte((byte) 0x10, (byte) 0x30);
            certificate.putValue((byte) 0x15, ByteUtils.intToBytes(0x01));
            certificate.putValue((byte) 0x16, ByteUtils.intToBytes(0xFFFFFFFF));

            certificateBytes = certificate.encode();
        } catch (GeneralSecurityException e) {
            Logger.error(LogCategory.CRYPTO, e, "error");
            return null;
        }

        String certificate = ByteUtils.encode(certificateBytes);
        String crypto = ByteUtils.encode(signingKeyBytes);
        String sync = ByteUtils.encode(seedBytes);

        return new DeviceCredentials(accountId, certificate, sync, crypto);
    }

    /**
     * Fills the array from successive SHA-256 digests of 256 fresh SecureRandom bytes, 32 bytes
     * per round. Example: amount 40 copies one full digest, then 8 bytes of the next. Returns an
     * empty array for 0, and null without SHA-256.
     */
    public static byte[] randomBytes(int amount) {

        byte[] randomBytes = new byte[amount];
        SecureRandom secureRandom = new SecureRandom();

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        int total = 0;
        while (total < amount) {
            byte[] next = new byte[256];
            secureRandom.nextBytes(next);
            byte[] digest = md.digest(next);
            int remaining = amount - total;
            // A whole digest is taken unless it would overrun the array, and then only the
            // remaining bytes are copied.
            int length = (digest.length + total > amount) ? remaining : digest.length;
            System.arraycopy(digest, 0, randomBytes, total, length);
            total += length;
        }
        return randomBytes;

    }

    /**
     * load(null) must precede any lookup. Pairs the stored private key with the public key from
     * the entry's certificate, and logs keystore errors and returns null.
     */
    private static KeyPair getKeyPair(Context context) {
        KeyPair keyPair = null;
        try {
            KeyStore mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            mKeyStore.load(null);
            if (!mKeyStore.containsAlias(KEY_ALIAS)) {
                // Generate a key pair for encryption
                generateKeyPair(context);
            }

            PrivateKey privateKey = (PrivateKey) mKeyStore.getKey(KEY_ALIAS, null);
            PublicKey publicKey = mKeyStore.getCertificate(KEY_ALIAS).getPublicKey();
            keyPair = new KeyPair(publicKey, privateKey);
        } catch (IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e) {
            Logger.error(LogCategory.CRYPTO, e, "error");
        }
        return keyPair;
    }

    /**
     * Checks for the entry without creating it; any keystore error reads as absent.
     */
    public static boolean isKeyPairPresent() {
        try {
            KeyStore mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            mKeyStore.load(null);
            return mKeyStore.containsAlias(KEY_ALIAS);
        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            return false;
        }
    }

}
