/*
 * Part of the reader stand-in (a Bluetooth LE reader, a device that is not rebuilt here): the
 * reader's side of the settings exchange with the phone, played over a ReaderStandIn.Link.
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
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * An enrolled reader that keeps its settings and hands them to the phone over the counter
 * characteristic. The messages are certificates: records of a 1-byte tag, a 2-byte little-endian
 * length and the value. One connection goes:
 * <ol>
 * <li>the reader reads the phone's handshake (revision 112, tag -74 = 58), which names the command,
 * -80 for the settings;</li>
 * <li>it writes its DIQ certificate: its id (114), a nonce (23) and its hardware certificate (-111),
 * whose tag 0x35 is its X25519 public key;</li>
 * <li>it reads the phone's answer and checks its response (34). Both sides hold the same secret:
 * HMAC-SHA256 keyed with the X25519 agreement of the reader's key and the phone's public encryption
 * key (tag 0x35 of the certificate the vendor server issued to the phone) over the reader's nonce
 * and the phone's key (23). A response is X25519 of that secret with the first 32 bytes of the
 * certificate, less 34 and 33, XORed with the other side's last nonce;</li>
 * <li>it writes a page with the settings it holds (-73, status -67 = 1), reads the phone's
 * certificate, keeps the settings that carries under -73 (a request for the settings carries none),
 * and writes a last page with the settings it now holds;</li>
 * <li>it reads the phone's close certificate (-80 = 0) and disconnects.</li>
 * </ol>
 */
public final class SettingsPlay {

    private static final UUID COUNTER = UUID.fromString("00000959-0000-1000-8000-00805F9B34FB");
    private static final byte REVISION = 17;
    private static final byte NONCE = 23;
    private static final byte RESPONSE = 34;
    private static final byte RESPONSE_EXTRA = 33;
    private static final byte READER_ID = 114;
    private static final byte COMMAND = -80;
    private static final byte HANDSHAKE = -74;
    private static final byte HARDWARE_CERTIFICATE = -111;
    private static final byte STATUS = -67;
    private static final byte SETTINGS = -73;
    private static final byte PUBLIC_KEY = 0x35;
    private static final byte DIQ = 112;
    private static final byte SETTINGS_COMMAND = -80;

    private final ReaderStandIn.Link link;
    private final UUID readerId;
    private final byte[] phoneKey;
    private final byte[] privateKey = new byte[X25519.SCALAR_SIZE];
    private final byte[] publicKey = new byte[X25519.POINT_SIZE];
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, byte[]> settings = new TreeMap<>();

    private byte[] secret;

    /**
     * @param phoneCertificate the certificate the vendor server issued to the phone
     * @param settings         the reader's settings by type, which it keeps
     */
    public SettingsPlay(ReaderStandIn.Link link, UUID readerId, byte[] phoneCertificate, Map<Integer, byte[]> settings) {
        this.link = link;
        this.readerId = readerId;
        this.phoneKey = parse(phoneCertificate).get(PUBLIC_KEY);
        this.settings.putAll(settings);
        X25519.generatePrivateKey(random, privateKey);
        X25519.generatePublicKey(privateKey, 0, publicKey, 0);
    }

    /** The value the reader keeps for a setting type, null when it has none. */
    public byte[] setting(int type) {
        byte[] value = settings.get(type);
        return value == null ? null : value.clone();
    }

    /**
     * One connection: the reader hands its settings to the phone, keeps those the phone writes
     * back and answers with the settings it then holds. Throws IllegalStateException when the phone
     * does not answer as the protocol goes or its responses do not check out.
     */
    public void play() {
        link.connect();
        try {
            Map<Byte, byte[]> handshake = read();
            expect(handshake.get(REVISION), DIQ, "handshake revision");
            expect(handshake.get(HANDSHAKE), (byte) 58, "handshake");
            expect(handshake.get(COMMAND), SETTINGS_COMMAND, "command");

            byte[] readerNonce = nonce();
            Map<Byte, byte[]> hardware = new LinkedHashMap<>();
            hardware.put(PUBLIC_KEY, publicKey);
            Map<Byte, byte[]> diq = new LinkedHashMap<>();
            diq.put(REVISION, new byte[]{DIQ});
            diq.put(READER_ID, ByteBuffer.allocate(16).putLong(readerId.getMostSignificantBits())
                    .putLong(readerId.getLeastSignificantBits()).array());
            diq.put(NONCE, readerNonce);
            diq.put(HARDWARE_CERTIFICATE, encode(hardware));
            link.write(COUNTER, encode(diq));

            Map<Byte, byte[]> answer = read();
            secret = hmac(agreement(privateKey, phoneKey), concat(readerNonce, answer.get(NONCE)));
            check(answer, readerNonce);
            expect(answer.get(COMMAND), SETTINGS_COMMAND, "command");

            byte[] pageNonce = send(page(), answer.get(NONCE));
            Map<Byte, byte[]> request = read();
            check(request, pageNonce);
            byte[] written = request.get(SETTINGS);
            if (written != null) {
                for (Map.Entry<Byte, byte[]> setting : parse(written).entrySet()) {
                    settings.put(Byte.toUnsignedInt(setting.getKey()), setting.getValue());
                }
            }

            send(page(), request.get(NONCE));
            expect(read().get(COMMAND), (byte) 0, "close");
        } finally {
            link.disconnect();
        }
    }

    /** A page with every setting the reader holds, the last one (status 1). */
    private Map<Byte, byte[]> page() {
        Map<Byte, byte[]> held = new LinkedHashMap<>();
        for (Map.Entry<Integer, byte[]> setting : settings.entrySet()) {
            held.put(setting.getKey().byteValue(), setting.getValue());
        }
        Map<Byte, byte[]> page = new LinkedHashMap<>();
        page.put(REVISION, new byte[]{DIQ});
        page.put(NONCE, nonce());
        page.put(STATUS, new byte[]{1});
        page.put(SETTINGS, encode(held));
        return page;
    }

    /** Signs the certificate for the phone's nonce, writes it and returns its own nonce. */
    private byte[] send(Map<Byte, byte[]> certificate, byte[] phoneNonce) {
        certificate.put(RESPONSE, response(certificate, phoneNonce));
        link.write(COUNTER, encode(certificate));
        return certificate.get(NONCE);
    }

    private Map<Byte, byte[]> read() {
        byte[] value = link.read(COUNTER);
        if (value == null || value.length == 0) {
            throw new IllegalStateException("The phone did not answer");
        }
        return parse(value);
    }

    private void check(Map<Byte, byte[]> certificate, byte[] nonce) {
        byte[] given = certificate.get(RESPONSE);
        if (given == null || !Arrays.equals(given, response(certificate, nonce))) {
            throw new IllegalStateException("The phone's response does not check out");
        }
    }

    private byte[] response(Map<Byte, byte[]> certificate, byte[] nonce) {
        Map<Byte, byte[]> covered = new LinkedHashMap<>(certificate);
        covered.remove(RESPONSE);
        covered.remove(RESPONSE_EXTRA);
        byte[] mixed = encode(covered);
        for (int i = 0; i < nonce.length; i++) {
            mixed[i] ^= nonce[i];
        }
        return agreement(secret, Arrays.copyOf(mixed, X25519.POINT_SIZE));
    }

    private static void expect(byte[] value, byte wanted, String what) {
        if (value == null || value.length != 1 || value[0] != wanted) {
            throw new IllegalStateException("Unexpected " + what + ": " + Arrays.toString(value));
        }
    }

    private byte[] nonce() {
        byte[] nonce = new byte[32];
        random.nextBytes(nonce);
        return nonce;
    }

    private static byte[] agreement(byte[] scalar, byte[] point) {
        byte[] shared = new byte[X25519.POINT_SIZE];
        if (!X25519.calculateAgreement(scalar, 0, point, 0, shared, 0)) {
            throw new IllegalStateException("No shared secret");
        }
        return shared;
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] first, byte[] second) {
        return ByteBuffer.allocate(first.length + second.length).put(first).put(second).array();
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
