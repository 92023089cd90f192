/*
 * Part of the reader stand-in (see ReaderStandIn): a reader is a device and is not rebuilt here.
 * This class plays the reader's side of its enrollment by a phone, over the phone's counter
 * characteristic, just enough for the app's own protocol code to run it.
 */
package standin.reader;

import org.bouncycastle.math.ec.rfc7748.X25519;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A reader in enrollment mode that a phone has connected to. The phone writes certificates (records
 * of a 1-byte tag, a 2-byte little-endian length and the value) to the counter characteristic for
 * the reader to read, and reads the reader's from it:
 * <ol>
 * <li>the phone's handshake (revision 112, the interaction type 21 under tag -80, its nonce under
 * 23);</li>
 * <li>the reader's identity: its id under 114, a nonce under 23 and its hardware certificate (its
 * X25519 public key under 0x35) under -111;</li>
 * <li>the phone's answer, with its certificate under -92; both sides now hold the same secret,
 * HMAC-SHA256 over the reader's nonce and the phone's, keyed with the X25519 agreement of the
 * reader's key and the phone's. Each certificate is signed under tag 34 with that secret over its
 * records mixed with the other side's last nonce;</li>
 * <li>the reader's signed result: status 1, its firmware version under 0x50 and its enrollment
 * record under 0xA5;</li>
 * <li>the phone's closing certificate, after which the reader disconnects.</li>
 * </ol>
 */
public final class EnrollPlay {

    /** The phone's counter characteristic. */
    static final UUID COUNTER = UUID.fromString("00000959-0000-1000-8000-00805F9B34FB");

    private static final byte REVISION = 17;
    private static final byte TYPE = -80;
    private static final byte NONCE = 23;
    private static final byte RESPONSE = 34;
    private static final byte UNSIGNED = 33;
    private static final byte READER_ID = 114;
    private static final byte HARDWARE_CERTIFICATE = -111;
    private static final byte PHONE_CERTIFICATE = -92;
    private static final byte PUBLIC_KEY = 0x35;
    private static final byte STATUS = -67;
    private static final byte VERSION = 0x50;
    private static final byte ENROLLMENT = (byte) 0xA5;
    private static final byte ENROLL = 21;

    private final ReaderStandIn.Link link;
    private final UUID readerId;
    private final byte[] version;
    private final byte[] privateKey = new byte[X25519.SCALAR_SIZE];
    private final byte[] publicKey = new byte[X25519.POINT_SIZE];
    private final SecureRandom random = new SecureRandom();

    /** The reader with the given id and firmware version ("major.minor.patch"); it makes its hardware key. */
    public EnrollPlay(ReaderStandIn.Link link, UUID readerId, String firmwareVersion) {
        this.link = link;
        this.readerId = readerId;
        String[] parts = firmwareVersion.split("\\.");
        version = new byte[]{(byte) Integer.parseInt(parts[2]), (byte) Integer.parseInt(parts[1]),
                (byte) Integer.parseInt(parts[0])};
        X25519.generatePrivateKey(random, privateKey);
        X25519.generatePublicKey(privateKey, 0, publicKey, 0);
    }

    /**
     * Runs the enrollment on a connected link and disconnects. Throws IllegalStateException when
     * the phone's part does not follow the protocol (the reader would drop the connection).
     */
    public void enroll() {
        Map<Byte, byte[]> handshake = parse(link.read(COUNTER));
        expect(handshake.get(REVISION)[0] == 112 && handshake.get(TYPE)[0] == ENROLL, "an enrollment handshake");

        byte[] readerNonce = nonce();
        Map<Byte, byte[]> hardware = new LinkedHashMap<>();
        hardware.put(PUBLIC_KEY, publicKey);
        Map<Byte, byte[]> identity = new LinkedHashMap<>();
        identity.put(REVISION, new byte[]{112});
        identity.put(READER_ID, ByteBuffer.allocate(16).putLong(readerId.getMostSignificantBits())
                .putLong(readerId.getLeastSignificantBits()).array());
        identity.put(NONCE, readerNonce);
        identity.put(HARDWARE_CERTIFICATE, encode(hardware));
        link.write(COUNTER, encode(identity));

        Map<Byte, byte[]> answer = parse(link.read(COUNTER));
        byte[] phoneNonce = answer.get(NONCE);
        byte[] phoneKey = parse(answer.get(PHONE_CERTIFICATE)).get(PUBLIC_KEY);
        byte[] agreement = new byte[X25519.POINT_SIZE];
        expect(X25519.calculateAgreement(privateKey, 0, phoneKey, 0, agreement, 0), "the phone's public key");
        byte[] secret = hmac(agreement, concat(readerNonce, phoneNonce));
        expect(Arrays.equals(answer.get(RESPONSE), response(answer, readerNonce, secret)), "an answer signed with the secret");

        Map<Byte, byte[]> record = new LinkedHashMap<>();
        record.put(READER_ID, identity.get(READER_ID));
        record.put(PUBLIC_KEY, publicKey);
        Map<Byte, byte[]> result = new LinkedHashMap<>();
        result.put(REVISION, new byte[]{112});
        result.put(NONCE, nonce());
        result.put(STATUS, new byte[]{1});
        result.put(VERSION, version);
        result.put(ENROLLMENT, encode(record));
        result.put(RESPONSE, response(result, phoneNonce, secret));
        link.write(COUNTER, encode(result));

        Map<Byte, byte[]> close = parse(link.read(COUNTER));
        expect(close.get(TYPE) != null && close.get(TYPE)[0] == 0, "a closing certificate");
        link.disconnect();
    }

    private static void expect(boolean condition, String what) {
        if (!condition) {
            throw new IllegalStateException("the reader expected " + what);
        }
    }

    private byte[] nonce() {
        byte[] nonce = new byte[32];
        random.nextBytes(nonce);
        return nonce;
    }

    /**
     * The signature under tag 34: the records without 34 and 33, their first bytes mixed (XOR) with
     * the nonce, taken as an X25519 point and multiplied by the secret.
     */
    private static byte[] response(Map<Byte, byte[]> certificate, byte[] nonce, byte[] secret) {
        Map<Byte, byte[]> signed = new LinkedHashMap<>(certificate);
        signed.remove(RESPONSE);
        signed.remove(UNSIGNED);
        byte[] mixed = encode(signed);
        for (int i = 0; i < nonce.length; i++) {
            mixed[i] ^= nonce[i];
        }
        byte[] value = new byte[X25519.POINT_SIZE];
        expect(X25519.calculateAgreement(secret, 0, mixed, 0, value, 0), "a certificate to sign");
        return value;
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] first, byte[] second) {
        return ByteBuffer.allocate(first.length + second.length).put(first).put(second).array();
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

    static Map<Byte, byte[]> parse(byte[] encoded) {
        expect(encoded != null && encoded.length > 0, "a certificate from the phone");
        Map<Byte, byte[]> records = new LinkedHashMap<>();
        ByteBuffer buffer = ByteBuffer.wrap(encoded).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            byte tag = buffer.get();
            byte[] value = new byte[buffer.getShort() & 0xffff];
            buffer.get(value);
            records.put(tag, value);
        }
        return records;
    }
}
