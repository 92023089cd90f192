/*
 * Implements the Endpoint callbacks that a state-machine framework calls for one BLE lock
 * connection; it sends frames over the Transcript and reads the last bytes that came back.
 * onOpened creates the ConnectionInfo that the other steps read and write, so it must run first.
 * Each acquire method passes that same instance to a new handler, and this is how UUID, signature,
 * digest and salt move between stages. Bytes gathered by onWriteBlock are later decoded as the
 * lock UUID. Outcomes reach the app through ThrottledEventBus.
 */
package com.nortafen.sdk.support.protocol.session;

import android.os.Bundle;
import android.os.SystemClock;

import app.lock.storage.LockDataStore;
import app.credentials.Secret;
import app.credentials.Secret.SecretBuilder;
import app.events.Logger;
import com.core.common.protocol.statemachine.BatchWriteSink;
import app.statemachine.Driver;
import app.statemachine.DriverImpl;
import app.statemachine.Endpoint;
import app.statemachine.Listener;
import com.core.common.protocol.statemachine.SimpleWriter;
import app.statemachine.Sink;
import app.statemachine.StateBase;
import com.core.common.protocol.statemachine.StateSink;
import com.core.common.protocol.statemachine.TimedReadSource;
import com.core.common.protocol.statemachine.TimedState;
import app.util.HexFormatter;
import app.client.core.access.util.UuidCodec;

import com.nortafen.sdk.support.protocol.callback.model.ResultCode;
import com.nortafen.sdk.support.protocol.callbacks.ClientIdRequiredListener;
import com.nortafen.sdk.support.protocol.callbacks.ErrorListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.callbacks.UpgradeStartListener;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.Transcript;
import com.nortafen.sdk.support.protocol.model.command.Command;
import com.nortafen.sdk.support.protocol.model.command.CommandSequence;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class BleProtocolSession implements Endpoint {
    private final CommandSequence commands;
    private final SecretBuilder secretBuilder;
    /**
     * Holds the last version string that onByte decoded, with the first three response bytes in
     * reverse order.
     */
    private String version;
    private SessionState sessionState;
    private Transcript channel;
    private CryptoUtils crypto;
    /**
     * Bytes that onWriteBlock appends; onReadBlock, onResumingWrite and onShutdown read its first
     * 16 bytes as a UUID, so it must hold at least 16 bytes before any of them runs.
     */
    private byte[] accumulator;
    private ThrottledEventBus eventBus;
    /**
     * acquireSink sets this and releaseSink clears it; onConnectionReset uses it to tell whether a
     * transfer was cut off.
     */
    private TransferHandler transferHandler;
    private ConnectionInfo model;
    private final LockDataStore lockStore;

    public BleProtocolSession(SessionState sessionState1, CryptoUtils crypto, Transcript channel, ThrottledEventBus eventBus1, CommandSequence commands, SecretBuilder secretBuilder, LockDataStore lockStore) {
        sessionState = sessionState1;
        this.channel = channel;
        this.crypto = crypto;
        eventBus = eventBus1;
        this.commands = commands;
        this.secretBuilder = secretBuilder;
        this.lockStore = lockStore;
    }

    /**
     * True when the built secret has no bytes or is marked precomputed; onResumingWrite then takes
     * its error branch instead of signing.
     */
    private boolean isMissingSecret(Secret secret, byte[] data) {
        return data == null || data.length == 0 || secret.isPrecomputed();
    }

    @Override
    public void onDriverReady() {

    }

    @Override
    public void onConnectionReset() {
        // Only an unfinished transfer counts as an error; once releaseSink has nulled the handler,
        // a reset posts nothing.
        if (this.transferHandler != null && !this.transferHandler.isFinished()) {
            eventBus.post(ErrorListener.class, new ResultCode(-1));
        }
    }

    @Override
    public Sink acquireWriteSink(Listener listener) {
        // Each acquire call builds a fresh handler around the current model, so onOpened must
        // already have run; the matching release method only detaches the listener.
        Sink sink = new BatchWriteSink(new ServerRequestHandler(sessionState, channel, model, eventBus));
        sink.setListener(listener);
        return sink;
    }

    @Override
    public Sink acquireReadSource(Listener listener, long timeout) {
        Sink source = new TimedReadSource(
                new HmacAuthHandler(listener, sessionState, crypto, channel, lockStore, model, eventBus, secretBuilder),
                (int) timeout);
        source.setListener(listener);
        return source;
    }

    @Override
    public void onConnectedWrite() {
        UUID clientId = sessionState.getClientId();
        // The session's client ID, encoded by UuidCodec, is sent as the first write.
        channel.send(UuidCodec.encode(clientId));
    }

    @Override
    public void onWriteFlush() {

    }

    @Override
    public void onReadReady() {

    }

    @Override
    public void onDriverStopped() {

    }

    @Override
    public void onBindWrite() {
        // An empty digest is stored and sent; later reads of model.getDigest see no bytes until
        // another step sets one.
        model.setDigest(new byte[]{});
        channel.send(model.getDigest());
    }

    @Override
    public void onFlushEntered() {

    }

    @Override
    public void onReadBlock() {
        // ByteBuffer reads big-endian by default, so bytes 0 to 7 form the most significant half
        // and bytes 8 to 15 the least; with fewer than 16 bytes accumulated, wrap throws
        // IndexOutOfBoundsException.
        ByteBuffer buffer = ByteBuffer.wrap(this.accumulator, 0, 16);
        long most = buffer.getLong();
        long least = buffer.getLong();
        UUID uuid = new UUID(most, least);
        model.setUuid(uuid);
        model.setDigest(new byte[]{});
        channel.send(model.getDigest());
    }

    @Override
    public void onWriteBlock() {
        // A response that arrives in several chunks is joined up here; only the first 16 bytes are
        // ever read back.
        accumulator = HexFormatter.append(accumulator, channel.getReceived());
    }

    @Override
    public Sink acquireWriteChannel(Listener listener) {
        Sink writer = new SimpleWriter(new EnrollHandler(channel, sessionState, model, crypto, eventBus, lockStore));
        writer.setListener(listener);
        return writer;
    }

    @Override
    public StateBase acquireChannel(Listener listener, long timeout) {
        StateBase state = new TimedState(new FirmwareUpgradeStateMachine(model, lockStore, channel, eventBus), (int) timeout);
        state.setListener(listener);
        return state;
    }

    @Override
    public void onPausedWrite() {
        Command command = commands.getCurrent();
        // The digest is three zero bytes with the current command type last; it is kept in the
        // model because FirmwareUpgradeStateMachine.computeHmac XORs the stored digest into its
        // key material.
        model.setDigest(new byte[]{0, 0, 0, command.getType()});
        channel.send(model.getDigest());
    }

    @Override
    public void onByte(Listener listener) {
        byte[] response = channel.getReceived();
        // The fourth byte picks the branch, so every response must be at least 4 bytes long; a
        // value that matches no case is ignored.
        switch (response[3]) {
            case 1:
                // In this branch a first byte of 0 accepts and 1 connects; any other value does
                // nothing.
                switch (response[0]) {
                    case 0:
                        listener.onAccept();
                        break;
                    case 1:
                        listener.onConnect();
                        break;
                }
                break;
            case (byte) -102:
                // The bytes are printed unsigned and in reverse order: a response {3, 2, 1, -102}
                // gives the version "1.2.3".
                version =
                        HexFormatter.toUnsignedString(response[2])
                                + "."
                                + HexFormatter.toUnsignedString(response[1])
                                + "."
                                + HexFormatter.toUnsignedString(response[0]);
                // The field keeps the version even when no model exists yet.
                if (model != null)
                    model.setName(version);
                break;
            case 21:
                // Any first byte other than 1 disconnects and asks the app for a client ID,
                // passing the UUID last stored in the model.
                if (response[0] != 1) {
                    Bundle bundle;
                    listener.onDisconnect();
                    bundle = new Bundle();
                    bundle.putSerializable("com.nortafen.kevo.CLIENT_ID", model.getUuid());
                    eventBus.post(ClientIdRequiredListener.class, bundle);
                } else {
                    listener.onTimeout(0L);
                }
                break;
            case 48:
                listener.onBind(0L);
                break;
        }
    }

    @Override
    public void releaseWriteChannel(Sink writer) {
        writer.setListener(null);
    }

    @Override
    public void releaseDriver(Driver driver) {
        driver.setListener(null);
    }

    @Override
    public void releaseChannel(StateBase state) {
        state.setListener(null);
    }

    @Override
    public void releaseWriteSink(Sink writeSink) {
        writeSink.setListener(null);
    }

    @Override
    public void onDrainWrite(Listener listener) {
        // Sends the same digest as onPausedWrite, then tells the listener to seek with offset 0.
        Command command = commands.getCurrent();
        model.setDigest(new byte[]{0, 0, 0, command.getType()});
        channel.send(model.getDigest());
        listener.onSeek(0L);
    }

    @Override
    public void onSinkEnd() {

    }

    @Override
    public void releaseSink(Sink sink) {
        sink.setListener(null);
        transferHandler = null;
    }

    @Override
    public void onResumingWrite(Listener listener) {
        // Decodes the UUID the same way as onReadBlock; it also goes into the shared
        // SecretBuilder, so every later build uses it until a new one is set.
        ByteBuffer buffer = ByteBuffer.wrap(accumulator, 0, 16);
        long uppermost = buffer.getLong();
        long lowermost = buffer.getLong();
        UUID uuid = new UUID(uppermost, lowermost);
        model.setUuid(uuid);
        SecretBuilder builder = secretBuilder;
        builder.setUuid(model.getUuid());
        Secret secret = builder.build();
        byte[] data = secret.getSecret();
        // The listener is resumed and UpgradeStartListener is posted before the secret is checked,
        // so both happen even when the branch below reports an error.
        listener.onResume(0L);
        eventBus.post(UpgradeStartListener.class, null);
        if (isMissingSecret(secret, data)) {
            // Blocks the calling thread for one second, then reports error -3 and sends an empty
            // digest through onBindWrite.
            SystemClock.sleep(1000L);
            Logger.warn("precomputed shared secret for firmware upgrade command is null. Disconnecting");
            eventBus.post(ErrorListener.class, new ResultCode(-3));
            onBindWrite();
        } else {
            // The secret becomes the model signature, which FirmwareUpgradeStateMachine.deriveKey
            // and KeyExchangeSession.onClose use as their HMAC key.
            model.setSignature(data);

            // getVersion must give at least three dot-separated integers or this throws; each is
            // cast to a byte that keeps its low 8 bits, so 300 becomes 44.
            String[] fields = sessionState.getVersion().split("\\.");
            byte major = (byte) Integer.parseInt(fields[0]);
            byte minor = (byte) Integer.parseInt(fields[1]);
            byte update = (byte) Integer.parseInt(fields[2]);
            // Little-endian order has no effect on single-byte puts, so the array is just {major,
            // minor, update}.
            ByteBuffer versionBuf = ByteBuffer.allocate(3);
            versionBuf.order(ByteOrder.LITTLE_ENDIAN);
            versionBuf.put(major);
            versionBuf.put(minor);
            versionBuf.put(update);
            byte[] version = versionBuf.array();
            // The digest reverses the version bytes and ends with -101, the same value
            // FirmwareUpgradeStateMachine.handleResponse checks in a response's fourth byte;
            // version "1.2.3" gives {3, 2, 1, -101}.
            byte[] digest = {version[2], version[1], version[0], -101};
            model.setDigest(digest);
            channel.send(model.getDigest());
        }
    }

    @Override
    public void onOpened() {
        // Each connection gets a fresh ConnectionInfo; handlers created before this keep the
        // previous instance.
        model = new ConnectionInfo();
    }

    @Override
    public void onShutdown(Listener listener) {
        ByteBuffer buffer = ByteBuffer.wrap(accumulator, 0, 16);
        long uppermost = buffer.getLong();
        long lowermost = buffer.getLong();
        UUID uuid = new UUID(uppermost, lowermost);
        model.setUuid(uuid);
        SecretBuilder builder = secretBuilder;
        // Unlike onResumingWrite, this stores the secret without checking for empty bytes; a
        // precomputed secret leads to onDone and any other to onIdle.
        builder.setUuid(uuid);
        Secret secret = builder.build();
        model.setSignature(secret.getSecret());
        if (!secret.isPrecomputed())
            listener.onIdle();
        else
            listener.onDone();
    }

    @Override
    public Driver acquireDriver() {
        // The key exchange shares the model, so it reads the signature set by onShutdown or
        // onResumingWrite and the salt written by, for example,
        // FirmwareUpgradeStateMachine.handleResponse.
        return new DriverImpl(new KeyExchangeSession(model, crypto, channel, eventBus));
    }

    @Override
    public Sink acquireSink(Listener listener) {
        // Kept in a field so onConnectionReset can check whether the transfer has finished.
        transferHandler = new TransferHandler(channel, sessionState, crypto, model, eventBus);
        Sink sink = new StateSink(transferHandler);
        sink.setListener(listener);
        return sink;
    }

    @Override
    public void onReadStopped(Listener listener) {
        listener.onCancel();
    }

    @Override
    public void cancel(Listener listener) {
        listener.onDone();
    }

    @Override
    public void releaseReadSource(Sink readSource) {
        readSource.setListener(null);
    }
}
