package com.nortafen.sdk.support.protocol.certificates;

import android.util.Base64;

import androidx.annotation.NonNull;

import app.events.EventTags;
import app.events.Logger;
import app.client.core.access.statemachine.StateMachine;
import app.client.core.access.util.TrafficEntry;
import app.client.core.access.util.TrafficLog;
import app.lock.storage.LockDataStore;

import com.nortafen.sdk.common.Pair;
import com.nortafen.sdk.support.protocol.NeedsKeyPresentException;
import com.nortafen.sdk.support.protocol.callbacks.DeviceSettingsListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.ChunkReader;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.Transcript;
import com.nortafen.sdk.support.protocol.model.certificate.AckCertificate;
import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate;
import com.nortafen.sdk.support.protocol.model.certificate.SettingsReader;
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer;
import com.nortafen.sdk.support.protocol.model.command.Command;
import com.nortafen.sdk.support.protocol.model.command.CommandSequence;
import com.nortafen.sdk.support.protocol.model.command.TypedCommand;
import com.nortafen.sdk.support.protocol.certificate.check.CertificateResultHandler;
import com.nortafen.sdk.support.protocol.certificate.check.ChainedResultHandler;
import com.nortafen.sdk.support.protocol.certificate.check.ConnectionInfoHandler;
import com.nortafen.sdk.support.protocol.certificate.check.DeviceEventHandler;
import com.nortafen.sdk.support.protocol.certificate.check.DoorHardwareHandler;
import com.nortafen.sdk.support.protocol.certificate.check.HardwareInfoHandler;
import com.nortafen.sdk.support.protocol.certificate.check.KeyPresentHandler;
import com.nortafen.sdk.support.protocol.certificate.check.LockEnrollHandler;
import com.nortafen.sdk.support.protocol.certificate.check.LockFeatureHandler;
import com.nortafen.sdk.support.protocol.certificate.check.LockHistoryHandler;
import com.nortafen.sdk.support.protocol.certificate.check.PairCallbackHandler;
import com.nortafen.sdk.support.protocol.certificate.check.ResultHandler;
import com.nortafen.sdk.support.protocol.certificates.identity.IdentityCertificateAppender;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Sends the queued commands one per round and passes each result certificate through a fixed chain
 * of handlers.
 */
public class CommandQueue {
	private final Transcript keyStore;
	private final ThrottledEventBus dispatcher;
	private final LockDataStore scheduler;
	private final SessionState session;
	/**
	 * Holds the sequence's remaining commands, or stays empty when no sequence is given. Retries
	 * and the type 24 command go to the front.
	 */
	private final Deque<Command>  commands;
	private final ConnectionInfo state;
	private final ConnectionCertificateFactory connectionInfo;
	private final CertificateSigner verifier;

	private String sti;
	/**
	 * retryPending is set when a result throws NeedsKeyPresentException and cleared by the next
	 * send or by finish. keyPresentSent stays true once a retry has gone out.
	 */
	private boolean retryPending = false;
	private boolean keyPresentSent = false;
	/**
	 * Set from each result certificate. It is unboxed in sendNext, so processResult must run
	 * first.
	 */
	private Integer attempts;

	public CommandQueue(ThrottledEventBus dispatcher, Transcript keyStore, SessionState device, ConnectionInfo state, ConnectionCertificateFactory connectionInfo, CertificateSigner verifier, CommandSequence commands, LockDataStore scheduler) {
		this.keyStore = keyStore;
		this.dispatcher = dispatcher;
		this.session = device;

		this.state = state;
		this.connectionInfo = connectionInfo;
		this.verifier = verifier;

		this.scheduler = scheduler;

		if (commands != null) {
			this.commands = commands.getRemaining();
		} else {
			this.commands = new LinkedList<>();
		}
	}

	@NonNull
	private ResultHandler buildChain(StateMachine endpoint, ChunkReader reader) {
		ResultHandler buttonPress = new KeyPresentHandler(state, verifier, keyPresentSent);
		ResultHandler addCertificate = new CertificateResultHandler(dispatcher, keyStore, scheduler, state, connectionInfo, verifier, endpoint);
		ResultHandler connectionInfo = new ConnectionInfoHandler(state);
		ResultHandler hardwareInfo = new LockEnrollHandler(dispatcher, session, state);
		ResultHandler doorHardware = new DoorHardwareHandler(dispatcher, state);

		ResultHandler hardware = new HardwareInfoHandler(dispatcher, state, session);
		ResultHandler history = new LockHistoryHandler(dispatcher, state, commands);
		ResultHandler events = new DeviceEventHandler(dispatcher, session, state, reader);
		ResultHandler callback = new PairCallbackHandler(dispatcher, state);
		ResultHandler lockFeatures = new LockFeatureHandler(dispatcher, state, session);
		ChainedResultHandler settings = new ChainedResultHandler() {
			@Override
			public void handleResult(ResultCertificate result) {
				// Settings are posted only while the current command type is -80 and tag -73 is
				// present.
				if (state.getState().getType() == -80) {
					byte[] data = result.getValue((byte) -73);
					if(data != null) {
						dispatcher.post(DeviceSettingsListener.class, SettingsReader.readSettings(result));
					}
				}
			}
		};

		buttonPress.linkSuccessor(addCertificate);
		addCertificate.linkSuccessor(connectionInfo);
		connectionInfo.linkSuccessor(hardwareInfo);
		hardwareInfo.linkSuccessor(doorHardware);
		doorHardware.linkSuccessor(hardware);
		hardware.linkSuccessor(history);

		history.linkSuccessor(events);
		events.linkSuccessor(callback);
		callback.linkSuccessor(lockFeatures);
		lockFeatures.linkSuccessor(settings);
		return buttonPress;
	}

	@NonNull
	private Pair<Command, Boolean> pollCommand() {
		final Command command = commands.poll();
		boolean validate = Objects.requireNonNull(command).isApplicable(state);
		if (validate) {
			commands.clear();
		}
		return Pair.of(command, validate);
	}

	/**
	 * Reads the stored certificate directly, so one must exist for the current UUID.
	 */
	private boolean isKeyPresent() {
		AckCertificate certificate = session.getCertificate(state.getUuid());

		return certificate.isAcknowledged();
	}

	/**
	 * Sends an unsigned close certificate and ends the machine through onFailure. This is also how
	 * a normal end of the queue finishes.
	 */
	private void finish(StateMachine endpoint) {
		retryPending = false;
		TlvContainer close = connectionInfo.buildCloseCertificate();

		TrafficLog.log(new TrafficEntry(close));
		keyStore.send(close.encode());

		Logger.event(EventTags.ACCESS_CONTROL_COMM_STATE, "Ending communication with Acme-Powered Device");

		endpoint.onFailure();
	}

	public void processResult(StateMachine machine, byte[] data, ChunkReader reader) {
		Logger.info(EventTags.DATA_STATE, "Processing result certificate");

		ResultCertificate resultCertificate = new ResultCertificate(data);
		attempts = resultCertificate.getOptionalValue();

		ResultHandler chain = buildChain(machine, reader);
		try {
			chain.handleResult(resultCertificate);

		} catch (NeedsKeyPresentException e) {
			Logger.warn(EventTags.ACCESS_CONTROL_FAILURE, "Authorization failure on touch-to-open attempt with existing secrets. Retrying with a one-time key present");
			retryPending = true;
			// The failed command goes back to the front, and the next sendNext adds identity
			// certificates to it.
			commands.addFirst(state.getState()); //retry the same command that failed.
		}
	}

	public void sendNext(StateMachine machine) {
		Logger.info(EventTags.ACCESS_CONTROL_COMM_STATE, "Sending new command to lock");

		// The first device name becomes sti and puts a type 24 command at the front. An empty
		// list, completion or error leave sti null.
		session.getDeviceNames().subscribe(new MaybeObserver<List<String>>() {
			@Override
			public void onComplete() {
				sti = null;
			}

			@Override
			public void onSuccess(List<String> strings) {
				if (!strings.isEmpty()) {
					sti = strings.get(0);

					commands.addFirst(new TypedCommand((byte) 24, null));
				}
			}

			@Override
			public void onError(Throwable e) {
				sti = null;
			}

			@Override
			public void onSubscribe(Disposable d) {
			}
		});

		// Ends the exchange when the queue is empty, when attempts is below 3, or when an
		// acknowledged certificate is already stored.
		if (commands.isEmpty() || !(attempts >= 3) || isKeyPresent()) {
			Logger.warn(EventTags.ACCESS_CONTROL_COMM_STATE, "Command queue empty");
			finish(machine);
			return;
		}

		Pair<Command, Boolean> commandBooleanPair = pollCommand();
		final Command command = commandBooleanPair.first;
		byte mode = command.getType();

		// Records whether this command applies, as computed when it was polled.
		state.validateFlag(commandBooleanPair.second);
		state.setState(command);

		TlvContainer cert = connectionInfo.buildCertificate();
		if (mode == 24) {
			Logger.verbose("Sending STI to lock");
			// Type 24 sends the Base64-decoded sti under tag 96.
			cert.putValue((byte) 96, Base64.decode(sti, Base64.DEFAULT));
		} else if (command.isApplicable(state)) {
			cert.putByte((byte) -80, (byte) 0);
		} else {
			command.applyTo(cert, state);
		}

		// Identity certificates go out on the one retry only, but keyPresentSent stays set for
		// later chains.
		if (retryPending) {
			keyPresentSent = true;
			retryPending = false;
			IdentityCertificateAppender.appendIdentityCertificates(cert, state.getUuid(), session);
		}

		verifier.signCertificate(cert);

		keyStore.send(cert.encode());
	}
}
