/*
 * Part of the reader stand-in (see ReaderStandIn): a reader is a device and is not rebuilt here.
 * This class holds what the reader's plays (TouchToOpenPlay, EnrollPlay, SettingsPlay, UpgradePlay)
 * share: the record encoding of their certificates, the tags that mean the same in all of them, the
 * response value under tag 34, fresh nonces, HMAC-SHA256, X25519 agreement and a uuid's bytes.
 */
package standin.reader;

import org.bouncycastle.math.ec.rfc7748.X25519;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Certificates are records of a 1-byte tag, a 2-byte little-endian length and the value. Each is
 * signed under tag 34 with the secret both sides hold, over its records mixed with the other side's
 * last nonce (see response).
 */
final class Records {

    static final byte REVISION = 17;
    static final byte NONCE = 23;
    private static final byte UNSIGNED = 33;
    private static final byte RESPONSE = 34;
    static final byte PUBLIC_KEY = 0x35;
    static final byte VERSION = 0x50;
    static final byte READER_ID = 114;
    static final byte COMMAND = -80;
    static final byte HANDSHAKE = -74;
    static final byte STATUS = -67;
    static final byte HARDWARE_CERTIFICATE = -111;

    static final SecureRandom RANDOM = new SecureRandom();

    private Records() {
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

    /** The records in order; none for null, and a last record cut short is dropped. */
    static Map<Byte, byte[]> parse(byte[] encoded) {
        Map<Byte, byte[]> records = new LinkedHashMap<>();
        if (encoded == null) {
            return records;
        }
        ByteBuffer buffer = ByteBuffer.wrap(encoded).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() >= 3) {
            byte tag = buffer.get();
            int length = buffer.getShort() & 0xffff;
            if (buffer.remaining() < length) {
                break;
            }
            byte[] value = new byte[length];
            buffer.get(value);
            records.put(tag, value);
        }
        return records;
    }

    /** The records of a certificate the phone sent; throws IllegalStateException when it sent none. */
    static Map<Byte, byte[]> received(byte[] encoded) {
        if (encoded == null || encoded.length == 0) {
            throw new IllegalStateException("the phone sent nothing");
        }
        return parse(encoded);
    }

    /**
     * The response value under tag 34, as the app's ChallengeVerifier makes it: the records less 34
     * and 33 encoded (padded with zeros to 32 bytes if shorter), XOR-ed at the head with the nonce,
     * and the X25519 agreement of the secret with the first 32 bytes. Null where there is none.
     */
    static byte[] response(Map<Byte, byte[]> records, byte[] nonce, byte[] secret) {
        Map<Byte, byte[]> covered = new LinkedHashMap<>(records);
        covered.remove(RESPONSE);
        covered.remove(UNSIGNED);
        byte[] encoded = encode(covered);
        byte[] mixed = Arrays.copyOf(encoded, Math.max(encoded.length, X25519.POINT_SIZE));
        for (int i = 0; i < nonce.length; i++) {
            mixed[i] ^= nonce[i];
        }
        return agreement(secret, mixed);
    }

    /** Puts the response value for the nonce under 34 and returns the records. */
    static Map<Byte, byte[]> sign(Map<Byte, byte[]> records, byte[] nonce, byte[] secret) {
        byte[] value = response(records, nonce, secret);
        if (value == null) {
            throw new IllegalStateException("no response value for these records");
        }
        records.put(RESPONSE, value);
        return records;
    }

    /** True when the records carry under 34 the response value for the nonce. */
    static boolean signed(Map<Byte, byte[]> records, byte[] nonce, byte[] secret) {
        byte[] value = records.get(RESPONSE);
        return value != null && MessageDigest.isEqual(value, response(records, nonce, secret));
    }

    static byte[] nonce() {
        byte[] nonce = new byte[32];
        RANDOM.nextBytes(nonce);
        return nonce;
    }

    /** The X25519 agreement of the scalar with (the first 32 bytes of) the point; null where there is none. */
    static byte[] agreement(byte[] scalar, byte[] point) {
        byte[] shared = new byte[X25519.POINT_SIZE];
        return X25519.calculateAgreement(scalar, 0, point, 0, shared, 0) ? shared : null;
    }

    static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] concat(byte[] first, byte[] second) {
        return ByteBuffer.allocate(first.length + second.length).put(first).put(second).array();
    }

    static byte[] bytes(UUID uuid) {
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }
}
