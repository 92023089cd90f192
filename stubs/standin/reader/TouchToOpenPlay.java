/*
 * Part of the reader stand-in (see ReaderStandIn): a reader is a device and is not rebuilt here.
 * This plays the reader's side of touch-to-open over the counter characteristic of the phone's
 * GATT server, just enough for the app's protocol code to run end to end.
 */
package standin.reader;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.gatt.GattUuids;

import org.bouncycastle.math.ec.rfc7748.X25519;

/**
 * Touch-to-open as the reader runs it. The reader holds its id and the secret the server shares
 * between it and the phones it granted a permission for the reader. Messages are records of a
 * 1-byte tag, a 2-byte little-endian length and the value:
 * <ol>
 * <li>the reader reads the phone's handshake (revision 17 = 112, command -80 = 16 for
 * touch-to-open, the phone's key 23, the phone's id 49);</li>
 * <li>it writes its certificate: revision 112, its id under 114 and a fresh nonce under 23;</li>
 * <li>it reads the phone's answer and checks its response value (34) with the secret: X25519 of
 * the secret with (the first 32 bytes of) the answer's other records XOR-ed with the reader's
 * nonce, as the phone makes it; the answer brings the phone's key under 23;</li>
 * <li>it opens and writes its result, signed the same way with the phone's key: status -67 = 1,
 * state -75 = 2 (unlocked), uptime 0xBC, its firmware version 0x50 and its next nonce;</li>
 * <li>it reads the phone's closing certificate (-80 = 0) and disconnects.</li>
 * </ol>
 */
public final class TouchToOpenPlay {

    private static final UUID COUNTER = GattUuids.counterUuid;
    private static final byte REVISION = 17;
    private static final byte NONCE = 23;
    private static final byte RESPONSE = 34;
    private static final byte UNSIGNED = 33;
    private static final byte PHONE_ID = 49;
    private static final byte READER_ID = 114;
    private static final byte COMMAND = -80;
    private static final byte STATUS = -67;
    private static final byte STATE = -75;
    private static final byte UPTIME = (byte) 0xBC;
    private static final byte VERSION = 0x50;
    /** The reader's firmware version, 1.0.0, patch byte first. */
    private static final byte[] FIRMWARE = {0, 0, 1};
    private static final byte TOUCH_TO_OPEN = 16;

    private final ReaderStandIn.Link link;
    private final UUID readerId;
    private final byte[] secret;
    private final SecureRandom random = new SecureRandom();

    public TouchToOpenPlay(ReaderStandIn.Link link, UUID readerId, byte[] secret) {
        this.link = link;
        this.readerId = readerId;
        this.secret = secret.clone();
    }

    /**
     * Runs touch-to-open with the phone and returns the phone's id. Throws IllegalStateException
     * where the phone's side does not hold: then the reader disconnects without opening.
     */
    public UUID run() {
        link.connect();
        try {
            Map<Byte, byte[]> handshake = parse(link.read(COUNTER));
            if (revision(handshake) != 112 || !Arrays.equals(handshake.get(COMMAND), new byte[]{TOUCH_TO_OPEN})) {
                throw new IllegalStateException("no touch-to-open handshake");
            }
            byte[] phoneId = handshake.get(PHONE_ID);

            byte[] nonce = nonce();
            Map<Byte, byte[]> own = new LinkedHashMap<>();
            own.put(REVISION, new byte[]{112});
            own.put(READER_ID, bytes(readerId));
            own.put(NONCE, nonce);
            link.write(COUNTER, encode(own));

            Map<Byte, byte[]> answer = parse(link.read(COUNTER));
            if (!Arrays.equals(answer.get(PHONE_ID), phoneId) || !signedWith(answer, nonce)) {
                throw new IllegalStateException("the phone's answer does not verify with the secret");
            }

            Map<Byte, byte[]> result = new LinkedHashMap<>();
            result.put(REVISION, new byte[]{112});
            result.put(STATUS, new byte[]{1});
            result.put(STATE, new byte[]{2});
            result.put(UPTIME, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(3600).array());
            result.put(VERSION, FIRMWARE);
            result.put(NONCE, nonce());
            link.write(COUNTER, encode(sign(result, answer.get(NONCE))));

            Map<Byte, byte[]> close = parse(link.read(COUNTER));
            if (!Arrays.equals(close.get(COMMAND), new byte[]{0})) {
                throw new IllegalStateException("the phone did not close the exchange");
            }
            return new UUID(ByteBuffer.wrap(phoneId).getLong(), ByteBuffer.wrap(phoneId, 8, 8).getLong());
        } finally {
            link.disconnect();
        }
    }

    private byte[] nonce() {
        byte[] nonce = new byte[32];
        random.nextBytes(nonce);
        return nonce;
    }

    /** The response value: X25519 of the secret with the records (less 34 and 33) XOR-ed with the nonce. */
    private byte[] response(Map<Byte, byte[]> records, byte[] nonce) {
        Map<Byte, byte[]> covered = new LinkedHashMap<>(records);
        covered.remove(RESPONSE);
        covered.remove(UNSIGNED);
        byte[] mixed = encode(covered);
        for (int i = 0; i < nonce.length; i++) {
            mixed[i] ^= nonce[i];
        }
        byte[] value = new byte[X25519.POINT_SIZE];
        if (!X25519.calculateAgreement(secret, 0, mixed, 0, value, 0)) {
            throw new IllegalStateException("no response value for these records");
        }
        return value;
    }

    private boolean signedWith(Map<Byte, byte[]> records, byte[] nonce) {
        byte[] value = records.get(RESPONSE);
        return value != null && MessageDigest.isEqual(response(records, nonce), value);
    }

    private Map<Byte, byte[]> sign(Map<Byte, byte[]> records, byte[] nonce) {
        records.put(RESPONSE, response(records, nonce));
        return records;
    }

    private static int revision(Map<Byte, byte[]> records) {
        byte[] value = records.get(REVISION);
        return value == null ? 0 : value[0];
    }

    private static byte[] bytes(UUID uuid) {
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }

    private static byte[] encode(Map<Byte, byte[]> records) {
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

    private static Map<Byte, byte[]> parse(byte[] encoded) {
        if (encoded == null) {
            throw new IllegalStateException("the phone sent nothing");
        }
        Map<Byte, byte[]> records = new LinkedHashMap<>();
        ByteBuffer buffer = ByteBuffer.wrap(encoded).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() >= 3) {
            byte tag = buffer.get();
            byte[] value = new byte[buffer.getShort() & 0xffff];
            buffer.get(value);
            records.put(tag, value);
        }
        return records;
    }
}
