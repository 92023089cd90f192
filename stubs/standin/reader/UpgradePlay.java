/*
 * Part of the reader stand-in (see ReaderStandIn): a reader is a device and is not rebuilt here.
 * This class plays the reader's side of a firmware upgrade, just enough for the app's own protocol
 * code to run end to end over the counter characteristic of the phone's GATT server.
 */
package standin.reader;

import org.bouncycastle.math.ec.rfc7748.X25519;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The reader's side of a firmware upgrade. The reader keeps its firmware version and its own
 * X25519 key pair. It connects to the phone and reads its handshake, which names the upgrade
 * command (-101); it answers with its DIQ certificate (its id, a nonce and its public key); both
 * sides derive the session secret, HMAC-SHA256 keyed with their X25519 agreement over the reader's
 * nonce and the phone's key, and every later certificate carries under tag 34 the app's challenge
 * response (the X25519 of that secret and the certificate XORed with the peer's nonce). The phone's
 * signed answer carries the update's certificate from the vendor server (tag 96), whose signature
 * the reader checks with the server's key and whose digest and version it keeps; the reader then
 * asks for the image chunk by chunk (status 2 with the offset), accepts it (status 1) once the
 * image matches the digest, reports the new version in a result certificate and reads the phone's
 * close certificate. After its restart it answers the phone's connection with the version it now
 * runs (reportVersion).
 *
 * Certificates are records of a 1-byte tag, a 2-byte little-endian length and the value.
 */
public final class UpgradePlay {

    /** The phone's counter characteristic, which carries the certificates. */
    static final UUID COUNTER = UUID.fromString("00000959-0000-1000-8000-00805F9B34FB");
    static final UUID CONTROL = UUID.fromString("00000989-0000-1000-8000-00805F9B34FB");
    static final UUID DATA = UUID.fromString("00000979-0000-1000-8000-00805F9B34FB");
    static final UUID NOTIFY = UUID.fromString("00000999-0000-1000-8000-00805F9B34FB");

    private static final byte REVISION = 17;
    private static final byte NONCE = 23;
    private static final byte RESPONSE = 34;
    private static final byte UNSIGNED = 33;
    private static final byte PUBLIC_KEY = 0x35;
    private static final byte VERSION_NUMBER = 0x50;
    private static final byte UPDATE_CERTIFICATE = 96;
    private static final byte COMMAND = -80;
    private static final byte HANDSHAKE = -74;
    private static final byte STATUS = -67;
    private static final byte OFFSET = -101;
    private static final byte CHUNK = -100;
    private static final byte HARDWARE_CERTIFICATE = -111;
    private static final byte READER_ID = 114;
    private static final byte UPGRADE = -101;
    private static final byte LOCKED = 1;
    private static final byte BATTERY = 100;

    /** The vendor server's certificate layout (see the vendor-server stand-in). */
    private static final byte SERVER_PUBLIC_SIGNING_KEY = 0x36;
    private static final byte SERVER_SIGNATURE = 0x38;
    private static final byte SERVER_DIGEST = 0x3A;
    private static final byte SERVER_VERSION = 0x3B;

    private final ReaderStandIn.Link link;
    private final UUID readerId;
    private final byte[] phonePublicKey;
    private final byte[] serverCertificate;
    private final byte[] privateKey = new byte[X25519.SCALAR_SIZE];
    private final byte[] publicKey = new byte[X25519.POINT_SIZE];
    private final SecureRandom random = new SecureRandom();
    private String firmwareVersion;

    private byte[] secret;
    /** The nonce the phone sent last (its tag 23), which the reader's next certificate answers. */
    private byte[] phoneNonce;

    /**
     * @param phonePublicKey    the phone's X25519 public key, as the vendor server holds it in the
     *                          phone's certificate
     * @param serverCertificate the vendor server's own certificate, with its public signing key
     */
    public UpgradePlay(ReaderStandIn.Link link, UUID readerId, String firmwareVersion,
                       byte[] phonePublicKey, byte[] serverCertificate) {
        this.link = link;
        this.readerId = readerId;
        this.firmwareVersion = firmwareVersion;
        this.phonePublicKey = phonePublicKey.clone();
        this.serverCertificate = serverCertificate.clone();
        random.nextBytes(privateKey);
        X25519.generatePublicKey(privateKey, 0, publicKey, 0);
    }

    public String firmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Connects to the phone and runs the upgrade it offers. Returns false, keeping the firmware,
     * when the phone does not ask for an upgrade or a certificate, the update or the image does not
     * check out.
     */
    public boolean upgrade() {
        link.connect();
        try {
            Map<Byte, byte[]> handshake = parse(link.read(COUNTER));
            if (!has(handshake, HANDSHAKE, (byte) 58) || !has(handshake, COMMAND, UPGRADE)) {
                return false;
            }

            byte[] readerNonce = nonce();
            Map<Byte, byte[]> hardware = new LinkedHashMap<>();
            hardware.put(PUBLIC_KEY, publicKey);
            Map<Byte, byte[]> diq = certificate(readerNonce);
            diq.put(READER_ID, ByteBuffer.allocate(16).putLong(readerId.getMostSignificantBits())
                    .putLong(readerId.getLeastSignificantBits()).array());
            diq.put(HARDWARE_CERTIFICATE, encode(hardware));
            link.write(COUNTER, encode(diq));

            Map<Byte, byte[]> answer = parse(link.read(COUNTER));
            phoneNonce = answer.get(NONCE);
            byte[] agreement = new byte[X25519.POINT_SIZE];
            if (phoneNonce == null || !X25519.calculateAgreement(privateKey, 0, phonePublicKey, 0, agreement, 0)) {
                return false;
            }
            secret = hmac(agreement, concat(readerNonce, phoneNonce));
            if (!verified(answer, readerNonce) || !has(answer, COMMAND, UPGRADE)) {
                return false;
            }
            Map<Byte, byte[]> update = serverSigned(answer.get(UPDATE_CERTIFICATE));
            if (update == null || update.get(SERVER_DIGEST) == null || update.get(SERVER_VERSION) == null) {
                return false;
            }

            byte[] image = transfer(update.get(SERVER_DIGEST));
            if (image == null) {
                return false;
            }
            Map<Byte, byte[]> accepted = certificate(nonce());
            accepted.put(STATUS, new byte[]{1});
            send(accepted);

            String version = new String(update.get(SERVER_VERSION), StandardCharsets.UTF_8);
            Map<Byte, byte[]> result = certificate(nonce());
            result.put(STATUS, new byte[]{1});
            result.put(VERSION_NUMBER, versionNumber(version));
            send(result);

            Map<Byte, byte[]> close = parse(link.read(COUNTER));
            if (!has(close, COMMAND, (byte) 0)) {
                return false;
            }
            firmwareVersion = version;
            return true;
        } finally {
            link.disconnect();
        }
    }

    /**
     * After its restart the reader answers the phone's connection with its hardware info over the
     * control, data and notify characteristics: it reads the phone's command from its handshake,
     * names itself and the version it runs, proves it holds the secret of the upgrade (the
     * HMAC-SHA256 of the phone's challenge), checks the phone's answer to its key material (the
     * HMAC-SHA256, keyed with the secret, of that material XORed with 0, 0, 0 and the command) and
     * reports its state. Returns false when the phone's answer is wrong.
     */
    public boolean reportVersion() {
        link.connect();
        try {
            byte[] command = parse(link.read(COUNTER)).get(COMMAND);
            if (command == null || command.length != 1) {
                return false;
            }
            link.read(CONTROL);
            link.write(NOTIFY, new byte[]{1, 0, 0, 1});
            link.write(DATA, ByteBuffer.allocate(16).putLong(readerId.getMostSignificantBits())
                    .putLong(readerId.getLeastSignificantBits()).array());
            link.write(NOTIFY, new byte[]{0, 0, 0, 1});
            link.read(CONTROL);
            byte[] version = versionNumber(firmwareVersion);
            link.write(NOTIFY, new byte[]{version[0], version[1], version[2], -102});
            link.write(NOTIFY, new byte[]{0, 0, 0, 48});

            byte[] challenge = link.read(DATA);
            link.write(DATA, hmac(secret, challenge));
            link.write(NOTIFY, new byte[]{1, 0, 0, 0});

            byte[] keyMaterial = nonce();
            link.write(DATA, keyMaterial);
            byte[] mixed = keyMaterial.clone();
            mixed[3] ^= command[0];
            if (!Arrays.equals(hmac(secret, mixed), link.read(DATA))) {
                return false;
            }
            link.write(NOTIFY, new byte[]{0, 0, LOCKED, 2});
            link.write(NOTIFY, new byte[]{1, BATTERY, 0, 4});
            return true;
        } finally {
            link.disconnect();
        }
    }

    /** Asks for the image chunk by chunk until it matches the digest; null if it never does. */
    private byte[] transfer(byte[] digest) {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        while (!MessageDigest.isEqual(digest, sha256(image.toByteArray()))) {
            byte[] myNonce = nonce();
            Map<Byte, byte[]> request = certificate(myNonce);
            request.put(STATUS, new byte[]{2});
            request.put(OFFSET, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(image.size()).array());
            send(request);

            Map<Byte, byte[]> chunk = parse(link.read(COUNTER));
            byte[] data = chunk.get(CHUNK);
            if (!verified(chunk, myNonce) || !has(chunk, COMMAND, UPGRADE) || data == null || data.length == 0) {
                return null;
            }
            phoneNonce = chunk.get(NONCE);
            image.write(data, 0, data.length);
        }
        return image.toByteArray();
    }

    /** Signs the certificate for the phone's last nonce and writes it. */
    private void send(Map<Byte, byte[]> certificate) {
        certificate.put(RESPONSE, response(encode(certificate), phoneNonce));
        link.write(COUNTER, encode(certificate));
    }

    /** True when the certificate carries the response for the reader's nonce. */
    private boolean verified(Map<Byte, byte[]> certificate, byte[] readerNonce) {
        byte[] expected = certificate.get(RESPONSE);
        Map<Byte, byte[]> signed = new LinkedHashMap<>(certificate);
        signed.remove(RESPONSE);
        signed.remove(UNSIGNED);
        return expected != null && Arrays.equals(expected, response(encode(signed), readerNonce));
    }

    /** The challenge response: the X25519 of the secret and the certificate XORed with the nonce. */
    private byte[] response(byte[] encoded, byte[] nonce) {
        byte[] mixed = Arrays.copyOf(encoded, Math.max(encoded.length, X25519.POINT_SIZE));
        for (int i = 0; i < nonce.length; i++) {
            mixed[i] ^= nonce[i];
        }
        byte[] value = new byte[X25519.POINT_SIZE];
        X25519.calculateAgreement(secret, 0, mixed, 0, value, 0);
        return value;
    }

    /** The update certificate's records when the vendor server's signature on it holds, else null. */
    private Map<Byte, byte[]> serverSigned(byte[] encoded) {
        if (encoded == null) {
            return null;
        }
        Map<Byte, byte[]> records = parse(encoded);
        byte[] signature = records.remove(SERVER_SIGNATURE);
        byte[] serverKey = parse(serverCertificate).get(SERVER_PUBLIC_SIGNING_KEY);
        try {
            Signature check = Signature.getInstance("SHA256withECDSA");
            check.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(serverKey)));
            check.update(encode(records));
            return signature != null && check.verify(signature) ? records : null;
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private Map<Byte, byte[]> certificate(byte[] nonce) {
        Map<Byte, byte[]> certificate = new LinkedHashMap<>();
        certificate.put(REVISION, new byte[]{112});
        certificate.put(NONCE, nonce);
        return certificate;
    }

    /** "major.minor.patch" as the three bytes a result certificate carries, patch first. */
    private static byte[] versionNumber(String version) {
        String[] parts = version.split("\\.");
        byte[] number = new byte[3];
        for (int i = 0; i < 3 && i < parts.length; i++) {
            number[2 - i] = (byte) Integer.parseInt(parts[i]);
        }
        return number;
    }

    private byte[] nonce() {
        byte[] nonce = new byte[32];
        random.nextBytes(nonce);
        return nonce;
    }

    private static boolean has(Map<Byte, byte[]> certificate, byte tag, byte value) {
        byte[] found = certificate.get(tag);
        return found != null && found.length == 1 && found[0] == value;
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

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] first, byte[] second) {
        return ByteBuffer.allocate(first.length + second.length).put(first).put(second).array();
    }
}
