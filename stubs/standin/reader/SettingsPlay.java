/*
 * Part of the reader stand-in (a Bluetooth LE reader, a device that is not rebuilt here): the
 * reader's side of the settings exchange with the phone, played over a ReaderStandIn.Link.
 */
package standin.reader;

import org.bouncycastle.math.ec.rfc7748.X25519;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import app.gatt.GattUuids;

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

    private static final byte SETTINGS = -73;
    private static final byte DIQ = 112;
    private static final byte SETTINGS_COMMAND = -80;

    private final ReaderStandIn.Link link;
    private final UUID readerId;
    private final byte[] phoneKey;
    private final byte[] privateKey = new byte[X25519.SCALAR_SIZE];
    private final byte[] publicKey = new byte[X25519.POINT_SIZE];
    private final Map<Integer, byte[]> settings = new TreeMap<>();

    private byte[] secret;

    /**
     * @param phoneCertificate the certificate the vendor server issued to the phone
     * @param settings         the reader's settings by type, which it keeps
     */
    public SettingsPlay(ReaderStandIn.Link link, UUID readerId, byte[] phoneCertificate, Map<Integer, byte[]> settings) {
        this.link = link;
        this.readerId = readerId;
        this.phoneKey = Records.parse(phoneCertificate).get(Records.PUBLIC_KEY);
        this.settings.putAll(settings);
        X25519.generatePrivateKey(Records.RANDOM, privateKey);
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
            expect(handshake.get(Records.REVISION), DIQ, "handshake revision");
            expect(handshake.get(Records.HANDSHAKE), (byte) 58, "handshake");
            expect(handshake.get(Records.COMMAND), SETTINGS_COMMAND, "command");

            byte[] readerNonce = Records.nonce();
            Map<Byte, byte[]> hardware = new LinkedHashMap<>();
            hardware.put(Records.PUBLIC_KEY, publicKey);
            Map<Byte, byte[]> diq = new LinkedHashMap<>();
            diq.put(Records.REVISION, new byte[]{DIQ});
            diq.put(Records.READER_ID, Records.bytes(readerId));
            diq.put(Records.NONCE, readerNonce);
            diq.put(Records.HARDWARE_CERTIFICATE, Records.encode(hardware));
            link.write(GattUuids.counterUuid, Records.encode(diq));

            Map<Byte, byte[]> answer = read();
            byte[] agreement = Records.agreement(privateKey, phoneKey);
            if (agreement == null) {
                throw new IllegalStateException("No shared secret");
            }
            secret = Records.hmac(agreement, Records.concat(readerNonce, answer.get(Records.NONCE)));
            check(answer, readerNonce);
            expect(answer.get(Records.COMMAND), SETTINGS_COMMAND, "command");

            byte[] pageNonce = send(page(), answer.get(Records.NONCE));
            Map<Byte, byte[]> request = read();
            check(request, pageNonce);
            byte[] written = request.get(SETTINGS);
            if (written != null) {
                for (Map.Entry<Byte, byte[]> setting : Records.parse(written).entrySet()) {
                    settings.put(Byte.toUnsignedInt(setting.getKey()), setting.getValue());
                }
            }

            send(page(), request.get(Records.NONCE));
            expect(read().get(Records.COMMAND), (byte) 0, "close");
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
        page.put(Records.REVISION, new byte[]{DIQ});
        page.put(Records.NONCE, Records.nonce());
        page.put(Records.STATUS, new byte[]{1});
        page.put(SETTINGS, Records.encode(held));
        return page;
    }

    /** Signs the certificate for the phone's nonce, writes it and returns its own nonce. */
    private byte[] send(Map<Byte, byte[]> certificate, byte[] phoneNonce) {
        link.write(GattUuids.counterUuid, Records.encode(Records.sign(certificate, phoneNonce, secret)));
        return certificate.get(Records.NONCE);
    }

    private Map<Byte, byte[]> read() {
        return Records.received(link.read(GattUuids.counterUuid));
    }

    private void check(Map<Byte, byte[]> certificate, byte[] nonce) {
        if (!Records.signed(certificate, nonce, secret)) {
            throw new IllegalStateException("The phone's response does not check out");
        }
    }

    private static void expect(byte[] value, byte wanted, String what) {
        if (value == null || value.length != 1 || value[0] != wanted) {
            throw new IllegalStateException("Unexpected " + what + ": " + Arrays.toString(value));
        }
    }
}
