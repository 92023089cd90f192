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
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.gatt.GattUuids;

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

    private static final byte UPDATE_CERTIFICATE = 96;
    private static final byte OFFSET = -101;
    private static final byte CHUNK = -100;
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
        Records.RANDOM.nextBytes(privateKey);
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
            Map<Byte, byte[]> handshake = Records.parse(link.read(GattUuids.counterUuid));
            if (!has(handshake, Records.HANDSHAKE, (byte) 58) || !has(handshake, Records.COMMAND, UPGRADE)) {
                return false;
            }

            byte[] readerNonce = Records.nonce();
            Map<Byte, byte[]> hardware = new LinkedHashMap<>();
            hardware.put(Records.PUBLIC_KEY, publicKey);
            Map<Byte, byte[]> diq = certificate(readerNonce);
            diq.put(Records.READER_ID, Records.bytes(readerId));
            diq.put(Records.HARDWARE_CERTIFICATE, Records.encode(hardware));
            link.write(GattUuids.counterUuid, Records.encode(diq));

            Map<Byte, byte[]> answer = Records.parse(link.read(GattUuids.counterUuid));
            phoneNonce = answer.get(Records.NONCE);
            byte[] agreement = phoneNonce == null ? null : Records.agreement(privateKey, phonePublicKey);
            if (agreement == null) {
                return false;
            }
            secret = Records.hmac(agreement, Records.concat(readerNonce, phoneNonce));
            if (!Records.signed(answer, readerNonce, secret) || !has(answer, Records.COMMAND, UPGRADE)) {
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
            Map<Byte, byte[]> accepted = certificate(Records.nonce());
            accepted.put(Records.STATUS, new byte[]{1});
            send(accepted);

            String version = new String(update.get(SERVER_VERSION), StandardCharsets.UTF_8);
            Map<Byte, byte[]> result = certificate(Records.nonce());
            result.put(Records.STATUS, new byte[]{1});
            result.put(Records.VERSION, versionNumber(version));
            send(result);

            Map<Byte, byte[]> close = Records.parse(link.read(GattUuids.counterUuid));
            if (!has(close, Records.COMMAND, (byte) 0)) {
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
            byte[] command = Records.parse(link.read(GattUuids.counterUuid)).get(Records.COMMAND);
            if (command == null || command.length != 1) {
                return false;
            }
            link.read(GattUuids.controlUuid);
            link.write(GattUuids.notifyUuid, new byte[]{1, 0, 0, 1});
            link.write(GattUuids.dataUuid, Records.bytes(readerId));
            link.write(GattUuids.notifyUuid, new byte[]{0, 0, 0, 1});
            link.read(GattUuids.controlUuid);
            byte[] version = versionNumber(firmwareVersion);
            link.write(GattUuids.notifyUuid, new byte[]{version[0], version[1], version[2], -102});
            link.write(GattUuids.notifyUuid, new byte[]{0, 0, 0, 48});

            byte[] challenge = link.read(GattUuids.dataUuid);
            link.write(GattUuids.dataUuid, Records.hmac(secret, challenge));
            link.write(GattUuids.notifyUuid, new byte[]{1, 0, 0, 0});

            byte[] keyMaterial = Records.nonce();
            link.write(GattUuids.dataUuid, keyMaterial);
            byte[] mixed = keyMaterial.clone();
            mixed[3] ^= command[0];
            if (!Arrays.equals(Records.hmac(secret, mixed), link.read(GattUuids.dataUuid))) {
                return false;
            }
            link.write(GattUuids.notifyUuid, new byte[]{0, 0, LOCKED, 2});
            link.write(GattUuids.notifyUuid, new byte[]{1, BATTERY, 0, 4});
            return true;
        } finally {
            link.disconnect();
        }
    }

    /** Asks for the image chunk by chunk until it matches the digest; null if it never does. */
    private byte[] transfer(byte[] digest) {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        while (!MessageDigest.isEqual(digest, sha256(image.toByteArray()))) {
            byte[] myNonce = Records.nonce();
            Map<Byte, byte[]> request = certificate(myNonce);
            request.put(Records.STATUS, new byte[]{2});
            request.put(OFFSET, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(image.size()).array());
            send(request);

            Map<Byte, byte[]> chunk = Records.parse(link.read(GattUuids.counterUuid));
            byte[] data = chunk.get(CHUNK);
            if (!Records.signed(chunk, myNonce, secret) || !has(chunk, Records.COMMAND, UPGRADE) || data == null || data.length == 0) {
                return null;
            }
            phoneNonce = chunk.get(Records.NONCE);
            image.write(data, 0, data.length);
        }
        return image.toByteArray();
    }

    /** Signs the certificate for the phone's last nonce and writes it. */
    private void send(Map<Byte, byte[]> certificate) {
        link.write(GattUuids.counterUuid, Records.encode(Records.sign(certificate, phoneNonce, secret)));
    }

    /** The update certificate's records when the vendor server's signature on it holds, else null. */
    private Map<Byte, byte[]> serverSigned(byte[] encoded) {
        if (encoded == null) {
            return null;
        }
        Map<Byte, byte[]> records = Records.parse(encoded);
        byte[] signature = records.remove(SERVER_SIGNATURE);
        byte[] serverKey = Records.parse(serverCertificate).get(SERVER_PUBLIC_SIGNING_KEY);
        try {
            Signature check = Signature.getInstance("SHA256withECDSA");
            check.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(serverKey)));
            check.update(Records.encode(records));
            return signature != null && check.verify(signature) ? records : null;
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private Map<Byte, byte[]> certificate(byte[] nonce) {
        Map<Byte, byte[]> certificate = new LinkedHashMap<>();
        certificate.put(Records.REVISION, new byte[]{112});
        certificate.put(Records.NONCE, nonce);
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

    private static boolean has(Map<Byte, byte[]> certificate, byte tag, byte value) {
        byte[] found = certificate.get(tag);
        return found != null && found.length == 1 && found[0] == value;
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
