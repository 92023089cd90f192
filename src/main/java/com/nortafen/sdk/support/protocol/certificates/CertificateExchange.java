package com.nortafen.sdk.support.protocol.certificates;

import android.os.Bundle;
import android.util.Base64;

import app.credentials.Secret;
import app.events.EventTags;
import app.events.Logger;
import app.client.core.access.statemachine.StateMachine;
import app.client.core.access.util.Preconditions;
import app.client.core.access.util.TrafficEntry;
import app.client.core.access.util.TrafficLog;
import app.client.core.access.util.UuidCodec;
import app.lock.storage.LockDataStore;

import com.nortafen.sdk.support.protocol.callback.model.LockStatusPair;
import com.nortafen.sdk.support.protocol.callbacks.BundleListener;
import com.nortafen.sdk.support.protocol.callbacks.ClientIdRequiredListener;
import com.nortafen.sdk.support.protocol.callbacks.GattCharacteristicListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.callbacks.UpgradeStartListener;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.Transcript;
import com.nortafen.sdk.support.protocol.model.certificate.AckCertificate;
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer;
import com.nortafen.sdk.support.protocol.model.command.Command;
import com.nortafen.sdk.support.protocol.model.command.CommandSequence;
import com.nortafen.sdk.support.protocol.model.command.TypedCommand;
import com.nortafen.sdk.support.protocol.certificates.identity.IdentityCertificateAppender;

import java.util.UUID;

/**
 * Handles the DIQ certificate: it records the lock's UUID, nonce and payload, derives the signing
 * secret, and later builds the signed reply for the current command.
 */
public class CertificateExchange {
	private final ThrottledEventBus           dispatcher;
	private final Transcript keyStore;
	private final CryptoUtils                 random;
	private final SessionState device;
	private final ConnectionInfo                 state;
	private final ConnectionCertificateFactory     keys;
	private final CertificateSigner verifier;
	private final LockDataStore               scheduler;
	private final CommandSequence commandSource;
	/**
	 * Set from the builder's precomputed flag in processDiqCertificate, and forced true for a type
	 * 21 command that does not apply. When true, identity certificates are added to the reply.
	 */
	private boolean hasSecret;

	public CertificateExchange(ThrottledEventBus dispatcher, Transcript keyStore, CryptoUtils random, SessionState device, ConnectionInfo state, ConnectionCertificateFactory keys, CertificateSigner verifier, CommandSequence commandSource, LockDataStore scheduler) {
		this.dispatcher = dispatcher;
		this.keyStore = keyStore;
		this.random = random;
		this.device = device;
		this.state = state;
		this.keys = keys;
		this.verifier = verifier;

		this.commandSource = commandSource;
		this.scheduler = scheduler;
	}

	/**
	 * Only types -101 and 21 post an event. Every other type posts nothing.
	 */
	private void dispatchType(byte type) {
		switch (type) {
			case -101:
				dispatcher.post(UpgradeStartListener.class, state.getUuid());
				break;
			case 21:
				sendCertificateResult();
				break;
		}
	}

	/**
	 * A missing certificate counts the same as an unacknowledged one.
	 */
	private boolean hasValidCertificate() {
		AckCertificate certificate = device.getCertificate(state.getUuid());

		return certificate != null && certificate.isAcknowledged();
	}

	private void sendCertificateResult() {
		Bundle result = new Bundle();
		// A payload present is posted as the hardware certificate. Otherwise the client id and
		// result code -11 are posted.
		if (state.getPayload() != null) {
			result.putByteArray("com.nortafen.kevo.HARDWARE_CERTIFICATE_KEY", state.getPayload());

			dispatcher.post(BundleListener.class, result);
		} else {
			result.putSerializable("com.nortafen.kevo.CLIENT_ID", state.getUuid());

			result.putInt("com.nortafen.kevo.CERT_RESULT_KEY", -11);

			dispatcher.post(ClientIdRequiredListener.class, result);
		}
	}

	public void processDiqCertificate(byte[] data) {
		Logger.event(EventTags.ACCESS_CONTROL_COMM_STATE, "Begin communication with Acme-Powered Device");

		TlvContainer decryptedCert = new TlvContainer(data);

		TrafficLog.log(new TrafficEntry(decryptedCert));

		// Throws unless the revision is 112.
		Preconditions.check(decryptedCert.getRevision() == 112, new IllegalStateException("if you're not processing a diq cert type, the state machine is in the wrong state"));

		byte[] senderBytes = decryptedCert.getValue((byte) 114);
		// Without tag 114 the UUID from earlier in the session stays in place.
		if (senderBytes != null) {
			UUID clientId = UuidCodec.decode(senderBytes);
			state.setUuid(clientId);
		}

		byte[] nonce = decryptedCert.getValue((byte) 23);
		state.setNonce(nonce);

		byte[] payload = decryptedCert.getValue((byte) -111);
		state.setPayload(payload);

		Command command = commandSource.getCurrent();
		byte mode = command.getType();
		Logger.trace("processDIQCertificate command[" + mode + "]");

		byte[] secret = null;
		// Type 0 skips derivation, leaving the stored signature null.
		if (mode != 0) {
			byte[] sharedKey = state.getKey();

			Secret.KeyMaterial keys = new Secret.KeyMaterial(sharedKey, nonce);

			Secret.SecretBuilder hasher = new Secret.SecretBuilder(device, random, scheduler);
			hasher.setPrecomputedSecret(payload);
			hasher.setUuid(state.getUuid());
			hasher.setKeyMaterial(keys);
			Secret sign_key = hasher.build();

			// Remembered here and used by completeExchange to decide whether identity certificates
			// are appended.
			hasSecret = sign_key.isPrecomputed();
			secret = sign_key.getSecret();

			// Type 21 keeps its command even without a secret. Any other type falls back to a type
			// 0 command, and type 16 also reports status 300. The local mode keeps the original
			// type.
			if (mode != 21) {
				if (secret == null) {
					Logger.warn(EventTags.ACCESS_CONTROL_FAILURE, "Couldn't create valid secret. Sending null command");
					command = new TypedCommand((byte) 0, null);
					if (mode == 16) {
						dispatcher.post(GattCharacteristicListener.class, new LockStatusPair(mode, 300));
					}
				}
			}
		}

		// Stored even when null. completeExchange reads both values back from state.
		state.setSignature(secret);
		state.setState(command);
	}

	public void completeExchange(StateMachine machine) {
		// True only if an acknowledged certificate is stored for this UUID.
		boolean applyCache = hasValidCertificate();
		Command command = state.getState();
		byte[] secret = state.getSignature();

		TlvContainer cert = keys.buildCertificate();
		byte mode = command.getType();

		switch (mode) {
			case -101:
				// Type -101 sends the device's private-key container under tag 96, with tag 33
				// removed first.
				TlvContainer privateKey = new TlvContainer(device.getPrivateKey());
				privateKey.remove((byte) 33);

				cert.putValue((byte) 96, privateKey.encode());
				break;
			case -80:
			case -1:
			case 0:
			case 18:
			case 19:
			case 20:
				break;
			// An applicable type 21 adds tag -80 with 0. Otherwise it adds no field but forces
			// identity certificates.
			case 21:
				if (command.isApplicable(state)) {
					cert.putByte((byte) -80, (byte) 0);
				} else {
					hasSecret = true;
				}
				break;
			default:
				if (command.isApplicable(state)) {
					cert.putByte((byte) -80, (byte) 0);
				} else {
					command.applyTo(cert, state);
				}
				break;
		}

		if (hasSecret || applyCache) {
			IdentityCertificateAppender.appendIdentityCertificates(cert, state.getUuid(), device);
		}

		// The machine is moved and events are posted before the reply is signed and sent.
		applyCommandResult(machine, applyCache, mode);
		dispatchType(mode);

		// The secret is stored as unwrapped Base64, only when no acknowledged certificate exists,
		// the type is not 21 and the command does not apply.
		if (secret != null && !applyCache && mode != 21) {
			if (!command.isApplicable(state)) {
				scheduler.storeSecret(state.getUuid(), Base64.encodeToString(secret, Base64.NO_WRAP)).subscribe();
			}
		}

		verifier.signCertificate(cert);

		keyStore.send(cert.encode());
	}

	/**
	 * Types without a case, 0 among them, leave the machine where it is.
	 */
	private void applyCommandResult(StateMachine machine, boolean applyCache, byte mode) {
		switch (mode) {
			case -101:
				machine.onAccepted();
				break;
			case -80:
				if (applyCache) {
					machine.onAcceptedWithKey();
				} else {
					machine.onTouchRequired();
				}
				break;
			case -1:
			case 21:
			case 23:
			case 25:
				machine.onRejected();
				break;
			case 16:
			case 18:
			case 19:
			case 20:
			case 26:
				if (applyCache) {
					machine.onAcceptedWithKey();
				} else {
					machine.onRejected();
				}
				break;
		}
	}
}
