package com.nortafen.sdk.support.protocol.session;

import app.credentials.Secret;
import app.events.EventTags;
import app.events.Logger;
import app.client.core.access.statemachine.StateListener;
import app.client.core.access.statemachine.StateMachine;
import app.util.HexFormatter;
import app.client.core.access.util.TrafficEntry;
import app.client.core.access.util.TrafficLog;
import app.lock.storage.LockDataStore;

import com.nortafen.sdk.support.protocol.callback.model.ResultCode;
import com.nortafen.sdk.support.protocol.callback.model.StatusResult;
import com.nortafen.sdk.support.protocol.callbacks.ErrorListener;
import com.nortafen.sdk.support.protocol.callbacks.StatusResultListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.ChunkReader;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.Transcript;
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer;
import com.nortafen.sdk.support.protocol.model.command.CommandSequence;
import com.nortafen.sdk.support.protocol.certificates.CertificateExchange;
import com.nortafen.sdk.support.protocol.certificates.CertificateSigner;
import com.nortafen.sdk.support.protocol.certificates.ChallengeHandler;
import com.nortafen.sdk.support.protocol.certificates.CommandDispatcher;
import com.nortafen.sdk.support.protocol.certificates.CommandQueue;
import com.nortafen.sdk.support.protocol.certificates.ConnectionCertificateFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * Receives each state-machine callback and hands the work to the certificate, exchange, command
 * and challenge handlers. All of them share one ConnectionInfo instance, so a nonce, UUID or command
 * set by one handler is what the next one reads.
 */
public class LockSession implements StateListener {

	private final SessionState            device;
	private final CryptoUtils             random;
	private final Transcript              keyStore;
	private final ThrottledEventBus       dispatcher;
	private final LockDataStore           scheduler;
	private final ConnectionInfo             state;
	private final ConnectionCertificateFactory keys;
	private final CertificateSigner       verifier;

	private final CertificateHandler lockHandler;
	private final CertificateExchange  certificateExchange;
	private final CommandQueue   commandQueue;
	private final ChallengeHandler     challengeHandler;
	private final Secret.SecretBuilder statusHolder;
	/**
	 * Created lazily by getSession() and dropped when the machine enters state 2, so each chunked
	 * transfer starts from a new reader.
	 */
	private ChunkReader session;

	/**
	 * Payload of the last received message. onStateChanged runs it through applyKey, and the
	 * handler that consumes it sets it back to null.
	 */
	private byte[] pendingData;

	public LockSession(SessionState device,
                       CryptoUtils random,
                       Transcript keyStore,
                       ThrottledEventBus dispatcher,
                       CommandSequence sequence,
                       Secret.SecretBuilder statusHolder,
                       LockDataStore scheduler) {
        this.device = device;
        this.random = random;
        this.keyStore = keyStore;
        this.dispatcher = dispatcher;
        this.statusHolder = statusHolder;
        this.scheduler = scheduler;

        this.state = new ConnectionInfo();
        // The handshake that onStart sends names the command, before the DIQ certificate sets it.
        this.state.setState(sequence.getCurrent());
        this.keys = new ConnectionCertificateFactory(device.getClientId(), state);
        this.verifier = new CertificateSigner(state, random, scheduler);

        SettingsBuffer settings = device.getCallbacks();
        this.lockHandler = new CertificateHandler(dispatcher, state, settings, keyStore, scheduler, keys, verifier);
        this.certificateExchange = new CertificateExchange(dispatcher, keyStore, random, device, state, keys, verifier, sequence, scheduler);
        this.commandQueue = new CommandQueue(dispatcher, keyStore, device, state, keys, verifier, sequence, scheduler);
        this.challengeHandler = new ChallengeHandler(keyStore, device, dispatcher, state, keys, verifier, scheduler);
    }

    /**
     * Runs on every state change that a received message causes, so any pendingData a handler
     * reads has already been through this.
     */
    private byte[] applyKey(byte[] payload) {
        return HexFormatter.format(payload, keyStore.getReceived());
    }

    /**
     * The first call after construction, or after a reset in onStateChanged, builds a new reader
     * on the same device.
     */
    private ChunkReader getSession() {
        if (session == null) {
            session = new ChunkReader(device);
        }
        return session;
    }

    /**
     * Replaces the session key material with 32 fresh random bytes.
     */
    private void seedNonce() {
        // Called before each handler that builds an outgoing message. processDiqCertificate reads
        // this key as the shared key when it derives the secret.
        state.setKey(random.generateRandomBytes(32));
    }

    @Override
    public void onStart() {
        seedNonce();
        challengeHandler.begin();
    }

    @Override
    public void onConnect(StateMachine machine) {
        Logger.debug("onConnect() called with: machine = [" + machine + "]");

        Logger.info(EventTags.ACCESS_CONTROL_COMM_STATE, "Connected to Acme-Powered Device");
    }

    @Override
    public void onSendCertificate(StateMachine machine) {
        seedNonce();
        lockHandler.sendCertificate(machine);
    }

    @Override
    public void onCertificate(StateMachine machine) {
        // Verification and the status check both come before any field is used. dispatchCommand
        // returning true also counts as a failure.
        TlvContainer knownCert = new TlvContainer(pendingData);
        byte status = knownCert.getStatus();
        if (!verifier.verifyCertificate(knownCert)
                || CommandDispatcher.dispatchCommand(state, scheduler, dispatcher, status)) {
            machine.onFailure();
            return;
        }

        TlvContainer cert = new TlvContainer(pendingData);
        // Tag 23 carries the nonce that later messages use.
        state.setNonce(cert.getValue((byte) 23));

        // Status 2 means more chunks follow. Tag -101 holds a 4-byte little-endian int, so bytes
        // 10 00 00 00 give offset 16. Fewer than 4 bytes makes getInt throw.
        if (status == 2) {
            int length = ByteBuffer.wrap(cert.getValue((byte) -101)).order(ByteOrder.LITTLE_ENDIAN).getInt();
            getSession().setOffset(length);
            machine.onNextChunk();
        } else {
            machine.onCertificateAccepted();
            machine.onComplete();
        }

        // Reached only on the success path. The early return above leaves pendingData in place.
        pendingData = null;
    }

    @Override
    public void onDisconnect(StateMachine machine) {
        Logger.debug("disconnect() called with: machine = [" + machine + "]");
        Logger.info(EventTags.ACCESS_CONTROL_COMM_STATE, "Disconnected from Acme-Powered Device");
    }

    @Override
    public void onResult(StateMachine machine) {
        // Passes the field rather than getSession(), so the reader is null if none has been
        // created since the last reset.
        commandQueue.processResult(machine, pendingData, session);
        pendingData = null;
    }

    @Override
    public void onKeyRequest() {
        seedNonce();

        TlvContainer certificate = keys.buildCertificate();
        // Tag -100 carries the next chunk. Reading it moves the reader's progress, which the
        // result below reports.
        certificate.putValue((byte) -100, getSession().readChunk());

        statusHolder.setUuid(state.getUuid());
        Secret status = statusHolder.build();
        // Without a secret this posts error -3, sends an unsigned close certificate and stops.
        // Neither the chunk certificate nor the progress result goes out.
        if (status.getSecret() == null) {
            dispatcher.post(ErrorListener.class, new ResultCode(-3));

            TlvContainer close = keys.buildCloseCertificate();
            TrafficLog.log(new TrafficEntry(close));
            keyStore.send(close.encode());

            return;
        }

        StatusResult result = new StatusResult(getSession().getProgress());

        // Tag -80 is set to -101 only on the path where a secret exists.
        certificate.putByte((byte) -80, (byte) -101);

        // Signed only after every field is in place.
        verifier.signCertificate(certificate);

        dispatcher.post(StatusResultListener.class, result);
        keyStore.send(certificate.encode());
    }

    @Override
    public void onInitialCertificate(StateMachine machine) {
        seedNonce();
        lockHandler.sendInitialCertificate(machine);
    }

    @Override
    public void onTokenStatus(StateMachine machine) {
        challengeHandler.handleTokenStatus(machine, pendingData);

        pendingData = null;
    }

    @Override
    public void onHandshake() {
        seedNonce();
        challengeHandler.sendHandshake();
    }

    @Override
    public void onReset() {
        seedNonce();
        lockHandler.resetBatch();
    }

    @Override
    public void onDiqCertificate() {
        seedNonce();
        certificateExchange.processDiqCertificate(pendingData);
        pendingData = null;
    }

    @Override
    public void onExchangeComplete(StateMachine machine) {
        certificateExchange.completeExchange(machine);
    }

    @Override
    public void onSendNext(StateMachine machine) {
        seedNonce();
        commandQueue.sendNext(machine);
    }

    @Override
    public void onSettingsPage(StateMachine machine) {
        lockHandler.onSettingsPage(machine, pendingData);
        pendingData = null;
    }

    @Override
    public void onSessionToken(StateMachine machine) {
        seedNonce();
        challengeHandler.sendSessionToken();

        // The command type chosen by CertificateExchange or CommandQueue decides the transition:
        // -101 is accepted, -80 needs a touch, and any other type is rejected.
        byte cert_status = state.getState().getType();
        switch (cert_status) {
            case -101:
                machine.onAccepted();
                break;
            case -80:
                machine.onTouchRequired();
                break;
            default:
                machine.onRejected();
                break;
        }
    }

    @Override
    public void onFinalPage(StateMachine machine) {
        lockHandler.onFinalPage(machine, pendingData);
        pendingData = null;
    }

    @Override
    public void onStateChanged(StateMachine machine) {
        // Discarding the reader here makes the next getSession() start a new transfer.
        if (machine.getState() == 2) {
            session = null;
        }
        pendingData = applyKey(pendingData);
    }

    @Override
    public void onTokenRequest(StateMachine machine) {
        challengeHandler.handleTokenRequest(machine, pendingData);

        pendingData = null;
    }

    public UUID getClientId() {
        return state.getUuid();
    }
}
