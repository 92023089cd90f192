package com.nortafen.sdk.support.protocol.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.credentials.Secret;
import app.lock.storage.LockDataStore;

import com.nortafen.sdk.support.protocol.callbacks.EventListener;
import com.nortafen.sdk.support.protocol.callbacks.StatusResultListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.callbacks.TokenResultListener;
import com.nortafen.sdk.support.protocol.callbacks.UpgradeStartListener;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer;
import com.nortafen.sdk.support.protocol.model.command.CommandQueueBuilder;
import com.nortafen.sdk.support.protocol.model.command.TypedCommand;
import com.nortafen.sdk.support.protocol.session.SettingsBuffer;

import io.reactivex.Maybe;
import io.reactivex.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A firmware upgrade as a reader runs it over the counter characteristic: handshake, the reader's
 * DIQ certificate, the signed answer that carries the image signature, one chunk of the image on
 * request, the reader's acceptance and its result, and the close certificate. The reader's side is
 * the test's own certificates. CryptoUtils.encrypt, the X25519 agreement of EncryptionKeys, is in
 * the build; the test puts HMAC in its place so that its expected values are plain HMACs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderUpgradeExchangeTest {

    private static final UUID PHONE = UUID.fromString("5f0c6a1e-2b3d-4c5e-8f90-a1b2c3d4e5f6");
    private static final UUID READER = UUID.fromString("0a1b2c3d-4e5f-6071-8293-a4b5c6d7e8f9");
    private static final byte[] SESSION_KEY = filled(32, 0x21);
    private static final byte[] HARDWARE_KEY = filled(16, 0x42);

    private static byte[] filled(int length, int value) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) value);
        return bytes;
    }

    private static byte[] hmac(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    private static byte[] concat(byte[] first, byte[] second) {
        return ByteBuffer.allocate(first.length + second.length).put(first).put(second).array();
    }

    /** The challenge response a certificate carries under tag 34. */
    private static byte[] response(TlvContainer certificate, byte[] nonce, byte[] secret) throws Exception {
        byte[] mixed = certificate.encode();
        for (int i = 0; i < nonce.length; i++) {
            mixed[i] ^= nonce[i];
        }
        return hmac(secret, mixed);
    }

    private static byte[] signed(TlvContainer certificate, byte[] nonce, byte[] secret) throws Exception {
        certificate.putValue((byte) 34, response(certificate, nonce, secret));
        return certificate.encode();
    }

    @Test
    public void readerReceivesTheSignedAnswerAndTheImage() throws Exception {
        byte[] image = new byte[50];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) i;
        }
        TlvContainer imageSignature = new TlvContainer();
        imageSignature.putValue((byte) 33, filled(4, 0x0C));
        imageSignature.putValue((byte) 40, filled(8, 0x0D));

        SettingsBuffer settings = new SettingsBuffer();
        SessionState session = (SessionState) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SessionState.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getClientId": return PHONE;
                        case "getCallbacks": return settings;
                        case "getDeviceNames": return Maybe.empty();
                        case "getSecretKey": return SESSION_KEY;
                        case "getPublicKey": return filled(8, 0x0A);
                        case "getSharedSecret": return filled(8, 0x0B);
                        case "getPrivateKey": return imageSignature.encode();
                        case "getNonce": return image;
                        case "getDataLength": return 20;
                        case "getVersion": return "2.0.0";
                        default: return null;
                    }
                });
        Map<Object, Object> stored = new HashMap<>();
        LockDataStore store = (LockDataStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LockDataStore.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "storeSecret": stored.put(args[0], args[1]); return Single.never();
                        case "observeSecret": return stored.containsKey(args[0]) ? Maybe.just(stored.get(args[0])) : Maybe.empty();
                        default: return null;
                    }
                });
        CryptoUtils crypto = new CryptoUtils() {
            @Override
            public byte[] encrypt(byte[] data, byte[] key) {
                try {
                    return hmac(key, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        List<Object> events = new ArrayList<>();
        Set<EventListener<?>> listeners = new HashSet<>();
        listeners.add((UpgradeStartListener) uuid -> events.add("begun " + uuid));
        listeners.add((StatusResultListener) status -> events.add("progress " + status.getCode()));
        listeners.add((TokenResultListener) result -> events.add("verified " + result.getToken()));
        CommandQueueBuilder commands = new CommandQueueBuilder();
        commands.setCommands(new TypedCommand((byte) -101));

        ConnectionController reader = new ConnectionController(session, crypto,
                new ThrottledEventBus(new Handler(Looper.getMainLooper()), listeners), commands,
                new Secret.SecretBuilder(session, crypto, store), store);
        reader.setEnabled(false);

        reader.onConnect();
        assertArrayEquals(new byte[]{58}, new TlvContainer(reader.getValue()).getValue((byte) -74));

        byte[] readerNonce = filled(32, 0x61);
        TlvContainer hardware = new TlvContainer();
        hardware.putValue((byte) 0x35, HARDWARE_KEY);
        TlvContainer diq = new TlvContainer();
        diq.putByte((byte) 17, (byte) 112);
        diq.putValue((byte) 114, ByteBuffer.allocate(16).putLong(READER.getMostSignificantBits()).putLong(READER.getLeastSignificantBits()).array());
        diq.putValue((byte) 23, readerNonce);
        diq.putValue((byte) -111, hardware.encode());
        reader.onWrite(diq.encode());

        // Both sides derive the secret from the reader's nonce and the key the phone sent.
        reader.onConnect();
        byte[] answer = reader.getValue();
        TlvContainer reply = new TlvContainer(answer);
        byte[] phoneKey = reply.getValue((byte) 23);
        byte[] secret = hmac(hmac(SESSION_KEY, HARDWARE_KEY), concat(readerNonce, phoneKey));
        TlvContainer unsigned = new TlvContainer(answer);
        unsigned.remove((byte) 34);
        assertArrayEquals(response(unsigned, readerNonce, secret), reply.getValue((byte) 34));
        TlvContainer withoutTag33 = new TlvContainer(imageSignature.encode());
        withoutTag33.remove((byte) 33);
        assertArrayEquals(withoutTag33.encode(), reply.getValue((byte) 96));
        assertEquals(Base64.encodeToString(secret, Base64.NO_WRAP), stored.get(READER));

        TlvContainer request = new TlvContainer();
        request.putByte((byte) 17, (byte) 112);
        request.putValue((byte) 23, filled(32, 0x62));
        request.putByte((byte) -67, (byte) 2);
        request.putValue((byte) -101, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(0).array());
        reader.onWrite(signed(request, phoneKey, secret));

        reader.onConnect();
        TlvContainer chunk = new TlvContainer(reader.getValue());
        assertArrayEquals(Arrays.copyOf(image, 20), chunk.getValue((byte) -100));

        TlvContainer accepted = new TlvContainer();
        accepted.putByte((byte) 17, (byte) 112);
        accepted.putValue((byte) 23, filled(32, 0x63));
        accepted.putByte((byte) -67, (byte) 1);
        reader.onWrite(signed(accepted, chunk.getValue((byte) 23), secret));
        TlvContainer result = new TlvContainer();
        result.putByte((byte) 17, (byte) 112);
        result.putValue((byte) 23, filled(32, 0x64));
        result.putByte((byte) -67, (byte) 1);
        reader.onWrite(signed(result, chunk.getValue((byte) 23), secret));

        reader.onConnect();
        assertArrayEquals(new byte[]{0}, new TlvContainer(reader.getValue()).getValue((byte) -80));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("begun " + READER, "progress 40", "verified 2.0.0"), events);
    }
}
