/*
 * Part of the vendor-server stand-in (see VendorServer): the server's own signing key and the
 * certificates it makes with it, and the check of the HMAC that the app's request signer puts in
 * the Authorization header.
 *
 * Certificates are records of the same kind the app builds for itself (KeyCryptoUtil): a 1-byte
 * tag, a 2-byte little-endian length, the value. The server's key is an EC P-256 key made when the
 * server starts. A certificate it issues is the subject's records followed by ISSUER (the server's
 * key id) and SIGNATURE (SHA256withECDSA over all records before it). The tags ISSUER, SIGNATURE,
 * SUBJECT, DIGEST and VERSION are this stand-in's own layout; KEY_ID, PUBLIC_*_KEY and ISSUED_AT
 * are the tags the app's own certificate uses for those values. The server also has an X25519
 * encryption key (its public half under PUBLIC_ENCRYPTION_KEY in its certificate), with which it
 * encrypts a permission's secret for the phone as the app's Secret reads it back.
 */
package standin.vendorserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.math.ec.rfc7748.X25519;

final class ServerKeys {

    static final byte KEY_ID = 0x32;
    static final byte PUBLIC_ENCRYPTION_KEY = 0x35;
    static final byte PUBLIC_SIGNING_KEY = 0x36;
    static final byte ISSUED_AT = 0x14;
    static final byte ISSUER = 0x37;
    static final byte SIGNATURE = 0x38;
    static final byte SUBJECT = 0x39;
    static final byte DIGEST = 0x3A;
    static final byte VERSION = 0x3B;

    /** Base64 length of a 64-byte HMAC-SHA512. */
    static final int HMAC_LENGTH = 88;

    private final KeyPair keys;
    private final byte[] encryptionKey = new byte[X25519.SCALAR_SIZE];
    private final byte[] keyId;
    private final String certificate;

    ServerKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        keyId = uuidBytes(UUID.randomUUID());
        X25519.generatePrivateKey(new java.security.SecureRandom(), encryptionKey);
        byte[] publicEncryptionKey = new byte[X25519.POINT_SIZE];
        X25519.generatePublicKey(encryptionKey, 0, publicEncryptionKey, 0);
        Map<Byte, byte[]> own = new LinkedHashMap<>();
        own.put(KEY_ID, keyId);
        own.put(PUBLIC_ENCRYPTION_KEY, publicEncryptionKey);
        own.put(PUBLIC_SIGNING_KEY, keys.getPublic().getEncoded());
        own.put(ISSUED_AT, now());
        certificate = base64(issue(own));
    }

    /** The server's own certificate, Base64, signed by itself. */
    String certificate() {
        return certificate;
    }

    /**
     * The secret encrypted for the holder of the given X25519 public key: a random 16-byte IV, then
     * AES-CBC (no padding) under the first 16 bytes of the key both sides agree on.
     */
    byte[] encryptFor(byte[] publicEncryptionKey, byte[] secret) {
        byte[] agreed = new byte[X25519.POINT_SIZE];
        X25519.calculateAgreement(encryptionKey, 0, publicEncryptionKey, 0, agreed, 0);
        byte[] iv = new byte[16];
        new java.security.SecureRandom().nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(agreed, 16), "AES"), new IvParameterSpec(iv));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(iv, 0, iv.length);
            byte[] encrypted = cipher.doFinal(secret);
            out.write(encrypted, 0, encrypted.length);
            return out.toByteArray();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The given records with ISSUER and SIGNATURE appended, encoded. */
    byte[] issue(Map<Byte, byte[]> records) {
        Map<Byte, byte[]> signed = new LinkedHashMap<>(records);
        signed.remove(ISSUER);
        signed.remove(SIGNATURE);
        signed.put(ISSUER, keyId);
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(keys.getPrivate());
            signature.update(encode(signed));
            signed.put(SIGNATURE, signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return encode(signed);
    }

    /** True when the encoded certificate carries this server's valid signature. */
    boolean verify(byte[] encoded) {
        Map<Byte, byte[]> records = parse(encoded);
        byte[] value = records.remove(SIGNATURE);
        if (value == null || !MessageDigest.isEqual(keyId, records.get(ISSUER))) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(keys.getPublic());
            signature.update(encode(records));
            return signature.verify(value);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    static byte[] encode(Map<Byte, byte[]> records) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Byte, byte[]> record : records.entrySet()) {
            byte[] value = record.getValue();
            out.write(record.getKey());
            out.write(value.length & 0xff);
            out.write((value.length >> 8) & 0xff);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    /** Throws IllegalArgumentException when the bytes are not whole records. */
    static Map<Byte, byte[]> parse(byte[] encoded) {
        Map<Byte, byte[]> records = new LinkedHashMap<>();
        ByteBuffer buffer = ByteBuffer.wrap(encoded).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (buffer.remaining() < 3) {
                throw new IllegalArgumentException("truncated record header");
            }
            byte tag = buffer.get();
            int length = buffer.getShort() & 0xffff;
            if (buffer.remaining() < length) {
                throw new IllegalArgumentException("truncated record value");
            }
            byte[] value = new byte[length];
            buffer.get(value);
            records.put(tag, value);
        }
        return records;
    }

    /**
     * Checks an HMAC made as the app's HmacSha512Signer makes it: HMAC-SHA512 keyed with the
     * Base64-decoded secret over the body, then the server nonce, then the client nonce (both
     * Base64-decoded).
     */
    static boolean hmacMatches(String secret, byte[] body, String nonce, String clientNonce, String hmac) {
        try {
            Base64.Decoder decoder = Base64.getMimeDecoder();
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(decoder.decode(secret), mac.getAlgorithm()));
            mac.update(body);
            mac.update(decoder.decode(nonce));
            mac.update(decoder.decode(clientNonce));
            return MessageDigest.isEqual(mac.doFinal(), decoder.decode(hmac));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] uuidBytes(UUID uuid) {
        return ByteBuffer.allocate(16)
                .putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits())
                .array();
    }

    static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    static byte[] now() {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) (System.currentTimeMillis() / 1000L)).array();
    }

    static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    static byte[] fromBase64(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
