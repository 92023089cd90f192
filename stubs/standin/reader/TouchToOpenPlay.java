/*
 * Part of the reader stand-in (see ReaderStandIn): a reader is a device and is not rebuilt here.
 * This plays the reader's side of touch-to-open over the counter characteristic of the phone's
 * GATT server, just enough for the app's protocol code to run end to end.
 */
package standin.reader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.gatt.GattUuids;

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

    private static final byte PHONE_ID = 49;
    private static final byte STATE = -75;
    private static final byte UPTIME = (byte) 0xBC;
    /** The reader's firmware version, 1.0.0, patch byte first. */
    private static final byte[] FIRMWARE = {0, 0, 1};
    private static final byte TOUCH_TO_OPEN = 16;

    private final ReaderStandIn.Link link;
    private final UUID readerId;
    private final byte[] secret;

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
            Map<Byte, byte[]> handshake = Records.received(link.read(GattUuids.counterUuid));
            if (revision(handshake) != 112 || !Arrays.equals(handshake.get(Records.COMMAND), new byte[]{TOUCH_TO_OPEN})) {
                throw new IllegalStateException("no touch-to-open handshake");
            }
            byte[] phoneId = handshake.get(PHONE_ID);

            byte[] nonce = Records.nonce();
            Map<Byte, byte[]> own = new LinkedHashMap<>();
            own.put(Records.REVISION, new byte[]{112});
            own.put(Records.READER_ID, Records.bytes(readerId));
            own.put(Records.NONCE, nonce);
            link.write(GattUuids.counterUuid, Records.encode(own));

            Map<Byte, byte[]> answer = Records.received(link.read(GattUuids.counterUuid));
            if (!Arrays.equals(answer.get(PHONE_ID), phoneId) || !Records.signed(answer, nonce, secret)) {
                throw new IllegalStateException("the phone's answer does not verify with the secret");
            }

            Map<Byte, byte[]> result = new LinkedHashMap<>();
            result.put(Records.REVISION, new byte[]{112});
            result.put(Records.STATUS, new byte[]{1});
            result.put(STATE, new byte[]{2});
            result.put(UPTIME, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(3600).array());
            result.put(Records.VERSION, FIRMWARE);
            result.put(Records.NONCE, Records.nonce());
            link.write(GattUuids.counterUuid, Records.encode(Records.sign(result, answer.get(Records.NONCE), secret)));

            Map<Byte, byte[]> close = Records.received(link.read(GattUuids.counterUuid));
            if (!Arrays.equals(close.get(Records.COMMAND), new byte[]{0})) {
                throw new IllegalStateException("the phone did not close the exchange");
            }
            return new UUID(ByteBuffer.wrap(phoneId).getLong(), ByteBuffer.wrap(phoneId, 8, 8).getLong());
        } finally {
            link.disconnect();
        }
    }

    private static int revision(Map<Byte, byte[]> records) {
        byte[] value = records.get(Records.REVISION);
        return value == null ? 0 : value[0];
    }
}
