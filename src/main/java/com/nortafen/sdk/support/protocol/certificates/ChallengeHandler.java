package com.nortafen.sdk.support.protocol.certificates;

import android.util.Base64;

import app.client.core.access.statemachine.StateMachine;
import app.lock.storage.LockDataStore;

import com.nortafen.sdk.support.protocol.callback.model.TextResult;
import com.nortafen.sdk.support.protocol.callbacks.TextResultListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.Transcript;
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer;

/**
 * Runs the handshake and session-token exchange. The token comes back asynchronously from the
 * device.
 */
public class ChallengeHandler {
	private final Transcript               settings;
	private final SessionState             device;
	private final ThrottledEventBus        dispatcher;
	private final ConnectionInfo              state;
	private final ConnectionCertificateFactory  keys;
	private final CertificateSigner        verifier;
	private final LockDataStore scheduler;
	/**
	 * Filled in by the enrollDevice callback of handleTokenRequest. It stays null until that
	 * callback runs.
	 */
	private String sessionToken;

	public ChallengeHandler(Transcript keyStore, SessionState device, ThrottledEventBus dispatcher, ConnectionInfo state, ConnectionCertificateFactory keys, CertificateSigner verifier, LockDataStore scheduler) {
		this.settings = keyStore;
		this.device = device;
		this.dispatcher = dispatcher;
		this.state = state;
		this.keys = keys;
		this.verifier = verifier;

		this.scheduler = scheduler;
	}

	public void handleTokenRequest(StateMachine machine, byte[] data) {
		TlvContainer knownCert = new TlvContainer(data);
		// The signature is checked first, then the status, and the nonce is stored only if both
		// pass.
		if (!verifier.verifyCertificate(knownCert)) {
			machine.onFailure();
			return;
		}

		byte status = knownCert.getStatus();
		if (CommandDispatcher.dispatchCommand(state, scheduler, dispatcher, status)) {
			machine.onFailure();
			return;
		}

		byte[] nonce = knownCert.getValue((byte) 23);
		state.setNonce(nonce);

		// The challenge in tag -102 is forwarded unchanged to the token request.
		byte[] clientResponse = knownCert.getValue((byte) -102);

		// The machine waits for input before the request starts. The token arrives later through
		// the callback.
		machine.onAwaitingInput();
		String keyLabel = device.getName(state.getUuid());
		device.enrollDevice(state.getUuid(), keyLabel, clientResponse, new TextResultListener() {
			@Override
			public void onEvent(TextResult result) {
				sessionToken = result.getText();
			}
		});

	}

	public void handleTokenStatus(StateMachine machine, byte[] data) {
		TlvContainer container = new TlvContainer(data);

		if (!verifier.verifyCertificate(container)) {
			machine.onFailure();
			return;
		}

		byte status = container.getStatus();
		if (CommandDispatcher.dispatchCommand(state, scheduler, dispatcher, status)) {
			machine.onFailure();
			return;
		}

		byte[] nonce = container.getValue((byte) 23);
		state.setNonce(nonce);

		// A token not yet delivered sends the machine to onMissing, and a delivered one to
		// onPending.
		if (sessionToken == null) {
			machine.onMissing();
		} else {
			machine.onPending();
		}
	}

	public void begin() {
		sendHandshake();
	}

	public void sendSessionToken() {
		TlvContainer cert = keys.buildCertificate();
		// The token is decoded with NO_WRAP into tag -102, so it must already be set when this
		// runs.
		cert.putValue((byte) -102, Base64.decode(sessionToken, Base64.NO_WRAP));

		verifier.signCertificate(cert);

		byte[] encode = cert.encode();
		settings.send(encode);
	}

	public void sendHandshake() {
		TlvContainer cert = keys.buildCertificate();
		// The handshake message carries only tag -74 with value 58, plus the signature.
		cert.putByte((byte) -74, (byte) 58);

		verifier.signCertificate(cert);

		byte[] encode = cert.encode();
		settings.send(encode);
	}
}
