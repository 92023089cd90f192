package com.nortafen.sdk.support.protocol.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.credentials.Secret;
import app.lock.storage.LockDataStore;

import com.nortafen.sdk.support.protocol.callbacks.EventListener;
import com.nortafen.sdk.support.protocol.callbacks.KeyExchangeFailureListener;
import com.nortafen.sdk.support.protocol.callbacks.KeyExchangeSuccessListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.command.CommandQueueBuilder;
import com.nortafen.sdk.support.protocol.model.command.TypedCommand;
import com.nortafen.sdk.support.protocol.session.SettingsBuffer;

import io.reactivex.Maybe;
import io.reactivex.Single;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Touch-to-open as a reader runs it over the control, data and notify characteristics: the reader
 * learns the phone's id, names itself, checks the stored secret with a challenge, has a command
 * signed, and after a key reset runs the key exchange. The reader's side is the test's own bytes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TouchToOpenExchangeTest {

    private static final UUID PHONE = UUID.fromString("5f0c6a1e-2b3d-4c5e-8f90-a1b2c3d4e5f6");
    private static final UUID READER = UUID.fromString("0a1b2c3d-4e5f-6071-8293-a4b5c6d7e8f9");
    private static final byte[] SECRET = filled(32, 0x5A);

    private final List<Object> events = new ArrayList<>();
    private final List<Object> clearedSecrets = new ArrayList<>();
    private ConnectionController reader;

    private static byte[] filled(int length, int value) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) value);
        return bytes;
    }

    private static byte[] bytes(UUID uuid) {
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }

    private static byte[] hmac(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    private static byte[] xorHead(byte[] data, byte[] head) {
        byte[] mixed = data.clone();
        for (int i = 0; i < Math.min(head.length, mixed.length); i++) {
            mixed[i] ^= head[i];
        }
        return mixed;
    }

    @Before
    public void connect() {
        SettingsBuffer settings = new SettingsBuffer();
        SessionState session = (SessionState) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SessionState.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getClientId": return PHONE;
                        case "getCallbacks": return settings;
                        case "getDeviceNames": return Maybe.empty();
                        default: return null;
                    }
                });
        LockDataStore store = (LockDataStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LockDataStore.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "observeSecret": return Maybe.just(Base64.encodeToString(SECRET, Base64.NO_WRAP));
                        case "clearSecret": clearedSecrets.add(args[0]); return Single.never();
                        default: return null;
                    }
                });
        Set<EventListener<?>> listeners = new HashSet<>();
        listeners.add((KeyExchangeSuccessListener) nothing -> events.add("key exchange succeeded"));
        listeners.add((KeyExchangeFailureListener) nothing -> events.add("key exchange failed"));
        ThrottledEventBus bus = new ThrottledEventBus(new Handler(Looper.getMainLooper()), listeners);
        CryptoUtils crypto = new CryptoUtils();
        CommandQueueBuilder commands = new CommandQueueBuilder();
        commands.setCommands(new TypedCommand((byte) 16));

        reader = new ConnectionController(session, crypto, bus, commands, new Secret.SecretBuilder(session, crypto, store), store);
        reader.setEnabled(false);
    }

    /** Runs the exchange up to the key exchange and returns the nonce the phone sends for it. */
    private byte[] runUpToKeyExchange(byte[] keyReset) throws Exception {
        reader.onStart();
        assertArrayEquals(bytes(PHONE), reader.getValue());
        reader.onNotify(new byte[]{1, 0, 0, 1});
        reader.setValue(bytes(READER));
        reader.onNotify(new byte[]{0, 0, 0, 1});

        // The stored secret comes from the store: the phone names the command, and the reader has
        // to prove that it holds the secret.
        reader.onStart();
        assertArrayEquals(new byte[]{0, 0, 0, 16}, reader.getValue());
        reader.onNotify(new byte[]{0, 0, 0, 48});
        reader.onDisconnect();
        byte[] challenge = reader.getValue();
        assertEquals(32, challenge.length);
        reader.setValue(hmac(SECRET, challenge));
        reader.onNotify(new byte[]{1, 0, 0, 1});

        // The signed command: the phone answers the reader's key mixed with the command type.
        byte[] serverKey = filled(32, 0x33);
        reader.setValue(serverKey);
        reader.onDisconnect();
        assertArrayEquals(hmac(SECRET, xorHead(serverKey, new byte[]{0, 0, 0, 16})), reader.getValue());

        reader.onNotify(keyReset);
        assertEquals(Arrays.asList(READER), clearedSecrets);
        reader.onDisconnect();
        return reader.getValue();
    }

    @Test
    public void keyExchangeSucceedsWhenTheReaderAnswersTheNonce() throws Exception {
        byte[] keyReset = {-16, 0, 0, 4};
        byte[] nonce = runUpToKeyExchange(keyReset);

        reader.setValue(hmac(SECRET, xorHead(nonce, keyReset)));
        reader.onNotify(new byte[]{1, 0, 0, 6});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("key exchange succeeded"), events);
    }

    @Test
    public void keyExchangeFailsOnAWrongAnswer() throws Exception {
        byte[] nonce = runUpToKeyExchange(new byte[]{-16, 0, 0, 4});

        reader.setValue(hmac(filled(32, 0x01), nonce));
        reader.onNotify(new byte[]{1, 0, 0, 6});
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.contains("key exchange failed"));
        assertEquals(1, events.size());
    }
}
