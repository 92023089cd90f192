/*
 * Bridges BLE characteristic callbacks to the lock protocol. setEnabled must run first: it builds
 * a fresh ReceiveTranscript, a Connection over a BleProtocolSession, and a LockSession driven by a
 * StateMachine, all sharing that transcript and one CommandSequence, then starts them through
 * handleInteractionState. Later callbacks push incoming bytes into the transcript and nudge either
 * connection or handler. Before setEnabled these fields are null, so each callback catches the
 * NullPointerException and logs it under DATA_STATE, and getValue returns null. pendingConnect
 * links a write or enable to the next onFlag, which then posts the LockSession's client id to
 * DisconnectedEventListener.
 */
package com.nortafen.sdk.support.protocol.model;

import androidx.annotation.NonNull;

import app.credentials.Secret;
import app.events.EventTags;
import app.events.Logger;
import app.lock.storage.LockDataStore;
import app.statemachine.Connection;
import app.statemachine.Listener;
import app.client.core.access.statemachine.StateMachine;
import app.util.HexFormatter;
import ble.callback.CharacteristicCallback;

import com.nortafen.sdk.support.protocol.callbacks.ConnectFailedEventListener;
import com.nortafen.sdk.support.protocol.callbacks.ConnectingEventListener;
import com.nortafen.sdk.support.protocol.callbacks.DisconnectedEventListener;
import com.nortafen.sdk.support.protocol.callbacks.InteractionStateEventListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.command.CommandBuilder;
import com.nortafen.sdk.support.protocol.model.command.CommandSequence;
import com.nortafen.sdk.support.protocol.session.BleProtocolSession;
import com.nortafen.sdk.support.protocol.session.LockSession;

public class ConnectionController implements CharacteristicCallback {
    /**
     * Shared by both sessions built in setEnabled; every inbound path stores bytes here, and
     * getValue reads its last sent bytes.
     */
    private Transcript.ReceiveTranscript receiver;
    private Listener connection;
    @NonNull
    private ThrottledEventBus dispatcher;
    private final CryptoUtils crypto;
    private final CommandBuilder settings;
    private final Secret.SecretBuilder timer;
    private final SessionState device;
    private final LockDataStore scheduler;
    private LockSession interaction;
    private StateMachine handler;
    /**
     * Set by onWrite or setEnabled(true) and cleared only by onFlag when it posts the disconnect
     * event, so each pending state produces at most one DisconnectedEventListener post.
     */
    private boolean pendingConnect = false;

    ConnectionController( @NonNull SessionState device,
                          @NonNull CryptoUtils crypto,
                          @NonNull ThrottledEventBus dispatcher,
                          CommandBuilder settings,
                          Secret.SecretBuilder timer,
                          LockDataStore scheduler) {
        this.device = device;
        this.crypto = crypto;
        this.dispatcher = dispatcher;
        this.settings = settings;
        this.timer = timer;
        this.scheduler = scheduler;
    }

    /**
     * Handles the first command's type. Type 21 calls onStart then onOpen; -101 calls onPause then
     * onOpen; 16 calls only onOpen but also posts InteractionStateEventListener after
     * ConnectingEventListener. Every type reaches onOpen, handler.start and the connecting post
     * unless an earlier step throws, which skips the rest.
     */
    private void handleInteractionState( Byte byteType ) {
        try {
            Logger.info(EventTags.ACCESS_CONTROL_COMM_STATE, "Connecting to device with interaction state: " +
                                                             HexFormatter.describe(byteType));

            if( byteType == 21 ) {
                connection.onStart();
            } else if( byteType == -101 ) {
                connection.onPause();
            }

            connection.onOpen();
            handler.start();

            dispatcher.post( ConnectingEventListener.class, null);

            if( byteType == 16 ) {
                dispatcher.post(InteractionStateEventListener.class, null);
            }
        } catch( NullPointerException e ) {
            Logger.error(EventTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public void onFlag( Boolean writeReady ) {
        try {
            Logger.info(EventTags.ACCESS_CONTROL_COMM_STATE, "Disconnecting from device");

            connection.onReset();
            handler.stop();

            // notify listeners with the client id once data was received
            if ( pendingConnect && writeReady ) {
                pendingConnect = false;
                dispatcher.post(DisconnectedEventListener.class, interaction.getClientId() );
            }
        } catch( NullPointerException e ) {
            Logger.error(EventTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public void onWrite( byte[] bytes ) {
        try {
            // Set before receive, so a write still counts as pending for the next onFlag even if
            // the transcript is missing and an exception follows.
            pendingConnect = true;
            receiver.receive( bytes );
            handler.onData();
        } catch( NullPointerException e ) {
            Logger.error(EventTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public void onConnect() {
        try {
            handler.onConnect();
        } catch( NullPointerException e ) {
            Logger.error(EventTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public void onDisconnect() {
        try {
            connection.readBlock( 0, 0 );
        } catch( NullPointerException e ) {
            Logger.error(EventTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public void onStart() {
        try {
            connection.write( 0 );
        } catch( NullPointerException e ) {
            Logger.error(EventTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public void onStop() {
        try {
            Logger.info(EventTags.ACCESS_CONTROL_COMM_STATE, "Connection attempt failed to device");
            dispatcher.post( ConnectFailedEventListener.class, null);
        } catch( NullPointerException e ) {
            Logger.error(EventTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public void onNotify( byte[] bytes ) {
        try {
            receiver.receive( bytes );
            connection.handleByte( 0 );
        } catch( NullPointerException e ) {
            Logger.error(EventTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public byte[] getValue() {
        Transcript.ReceiveTranscript transcript = receiver;

        if( transcript == null ) {
            return null;
        }

        return transcript.getSent();
    }

    @Override
    public void setValue( byte[] bytes ) {
        try {
            receiver.receive( bytes );
            connection.writeBlock( 0, 0 );
        } catch( NullPointerException e ) {
            Logger.error(EventTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public void setEnabled( boolean b ) {
        try {
            // Each call rebuilds the command sequence and replaces all four session objects,
            // discarding earlier ones. Both sessions get the same transcript and commands, so
            // their traffic is recorded in one place.
            settings.setUseTarget( b );
            CommandSequence commands = settings.build();

            receiver = new Transcript.ReceiveTranscript();
            connection = new Connection( new BleProtocolSession( device, crypto,
                    receiver, dispatcher, commands, timer, scheduler ) );
            interaction = new LockSession( device, crypto,
                    receiver, dispatcher, commands, timer, scheduler );
            handler = new StateMachine( interaction );

            // handleInteractionState catches its own NullPointerException, so pendingConnect is
            // still set afterwards; setEnabled(false) leaves any earlier pendingConnect untouched.
            handleInteractionState( commands.getCurrent().getType() );
            if( b ) {
                pendingConnect = true;
            }
        } catch( NullPointerException e ) {
            // A failure partway leaves the fields assigned before it with their new values, while
            // later ones keep their previous values.
            Logger.error(EventTags.DATA_STATE, e, "error: ");
        }
    }
}
