/*
 * Part of the reader stand-in (see ReaderStandIn): a reader is a device and is not rebuilt here.
 * This class plays the reader's side of its enrollment by a phone, over the phone's counter
 * characteristic, just enough for the app's own protocol code to run it.
 */
package standin.reader;

import org.bouncycastle.math.ec.rfc7748.X25519;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.gatt.GattUuids;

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

    private static final byte PHONE_CERTIFICATE = -92;
    private static final byte ENROLLMENT = (byte) 0xA5;
    private static final byte ENROLL = 21;

    private final ReaderStandIn.Link link;
    private final UUID readerId;
    private final byte[] version;
    private final byte[] privateKey = new byte[X25519.SCALAR_SIZE];
    private final byte[] publicKey = new byte[X25519.POINT_SIZE];

    /** The reader with the given id and firmware version ("major.minor.patch"); it makes its hardware key. */
    public EnrollPlay(ReaderStandIn.Link link, UUID readerId, String firmwareVersion) {
        this.link = link;
        this.readerId = readerId;
        String[] parts = firmwareVersion.split("\\.");
        version = new byte[]{(byte) Integer.parseInt(parts[2]), (byte) Integer.parseInt(parts[1]),
                (byte) Integer.parseInt(parts[0])};
        X25519.generatePrivateKey(Records.RANDOM, privateKey);
        X25519.generatePublicKey(privateKey, 0, publicKey, 0);
    }

    /**
     * Runs the enrollment on a connected link and disconnects. Throws IllegalStateException when
     * the phone's part does not follow the protocol (the reader would drop the connection).
     */
    public void enroll() {
        Map<Byte, byte[]> handshake = Records.received(link.read(GattUuids.counterUuid));
        expect(handshake.get(Records.REVISION)[0] == 112 && handshake.get(Records.COMMAND)[0] == ENROLL, "an enrollment handshake");

        byte[] readerNonce = Records.nonce();
        Map<Byte, byte[]> hardware = new LinkedHashMap<>();
        hardware.put(Records.PUBLIC_KEY, publicKey);
        Map<Byte, byte[]> identity = new LinkedHashMap<>();
        identity.put(Records.REVISION, new byte[]{112});
        identity.put(Records.READER_ID, Records.bytes(readerId));
        identity.put(Records.NONCE, readerNonce);
        identity.put(Records.HARDWARE_CERTIFICATE, Records.encode(hardware));
        link.write(GattUuids.counterUuid, Records.encode(identity));

        Map<Byte, byte[]> answer = Records.received(link.read(GattUuids.counterUuid));
        byte[] phoneNonce = answer.get(Records.NONCE);
        byte[] phoneKey = Records.received(answer.get(PHONE_CERTIFICATE)).get(Records.PUBLIC_KEY);
        byte[] agreement = Records.agreement(privateKey, phoneKey);
        expect(agreement != null, "the phone's public key");
        byte[] secret = Records.hmac(agreement, Records.concat(readerNonce, phoneNonce));
        expect(Records.signed(answer, readerNonce, secret), "an answer signed with the secret");

        Map<Byte, byte[]> record = new LinkedHashMap<>();
        record.put(Records.READER_ID, identity.get(Records.READER_ID));
        record.put(Records.PUBLIC_KEY, publicKey);
        Map<Byte, byte[]> result = new LinkedHashMap<>();
        result.put(Records.REVISION, new byte[]{112});
        result.put(Records.NONCE, Records.nonce());
        result.put(Records.STATUS, new byte[]{1});
        result.put(Records.VERSION, version);
        result.put(ENROLLMENT, Records.encode(record));
        link.write(GattUuids.counterUuid, Records.encode(Records.sign(result, phoneNonce, secret)));

        Map<Byte, byte[]> close = Records.received(link.read(GattUuids.counterUuid));
        expect(close.get(Records.COMMAND) != null && close.get(Records.COMMAND)[0] == 0, "a closing certificate");
        link.disconnect();
    }

    private static void expect(boolean condition, String what) {
        if (!condition) {
            throw new IllegalStateException("the reader expected " + what);
        }
    }
}
