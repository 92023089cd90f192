package app.client.core.access.statemachine;

/**
 * The certificate exchange with a lock over the counter characteristic. The connection controller
 * calls start, onData for every message the lock writes, onConnect when the lock reads and stop
 * when the lock disconnects; the listener's handlers answer through the other events. A message
 * that arrives moves the machine to the state that reads it: onStateChanged runs first, so the
 * listener takes in the message, then the state's action reads it. The handlers' events move the
 * machine on and run the action that sends the next certificate. Events a state does not handle
 * are ignored.
 *
 * <pre>
 * IDLE           start               -> HANDSHAKE      onStart
 * HANDSHAKE      data                -> EXCHANGE       onDiqCertificate, onExchangeComplete
 * EXCHANGE       onAccepted          -> TRANSFER
 *                onAcceptedWithKey   -> COMMAND
 *                onRejected          -> COMMAND
 *                onTouchRequired     -> SETTINGS
 * COMMAND        data                -> COMMAND        onResult, onSendNext
 * TRANSFER       data                -> TRANSFER       onCertificate
 *                onNextChunk         -> TRANSFER       onKeyRequest
 *                onCertificateAccepted -> COMMAND (the lock's result on the transfer follows)
 * TOKEN          data                -> TOKEN          onTokenRequest
 *                onAwaitingInput     -> TOKEN_STATUS
 * TOKEN_STATUS   data                -> TOKEN_STATUS   onTokenStatus
 *                onMissing           -> HANDSHAKE      onHandshake
 *                onPending           -> SESSION        onSessionToken
 * SESSION        onAccepted          -> TRANSFER
 *                onTouchRequired     -> SETTINGS
 *                onRejected          -> COMMAND
 * SETTINGS       data                -> SETTINGS       onSettingsPage
 *                onNextChunk         -> SETTINGS       onSendCertificate
 *                onComplete          -> SETTINGS_FINAL onReset, onInitialCertificate
 * SETTINGS_FINAL data                -> SETTINGS_FINAL onFinalPage
 *                onComplete          -> COMMAND        onSendNext
 * any            onFailure           -> CLOSED
 * any            stop                -> CLOSED         onDisconnect
 * </pre>
 * TOKEN, TOKEN_STATUS and SESSION wait for a session token from SessionState.enrollDevice, which
 * nothing in the project implements and no server call names, so EXCHANGE goes to SETTINGS directly
 * and no exchange reaches them here.
 */
public class StateMachine {
    private static final int IDLE = 0;
    private static final int HANDSHAKE = 1;
    private static final int EXCHANGE = 2;
    private static final int COMMAND = 3;
    private static final int TRANSFER = 4;
    private static final int TOKEN = 5;
    private static final int TOKEN_STATUS = 6;
    private static final int SESSION = 7;
    private static final int SETTINGS = 8;
    private static final int SETTINGS_FINAL = 9;
    private static final int CLOSED = 10;

    private final StateListener listener;
    private State state;

    public StateMachine(StateListener listener) {
        this.listener = listener;
        this.state = new IdleState();
    }

    public int getState() {
        return state.code;
    }

    // Moves to the given state; a received message is handed to the listener first.
    private void switchState(State state, boolean received) {
        this.state = state;
        if (received) {
            listener.onStateChanged(this);
        }
    }

    // True while the given state is still the current one, so a second action is skipped once the
    // first has moved the machine.
    private boolean isCurrent(State state) {
        return this.state == state;
    }

    public void start() {
        state.start();
    }

    public void stop() {
        if (state.code != CLOSED) {
            switchState(new ClosedState(), false);
            listener.onDisconnect(this);
        }
    }

    public void onData() {
        state.onData();
    }

    public void onConnect() {
        listener.onConnect(this);
    }

    public void onFailure() {
        if (state.code != CLOSED) {
            switchState(new ClosedState(), false);
        }
    }

    public void onAccepted() {
        state.onAccepted();
    }

    public void onAcceptedWithKey() {
        state.onAcceptedWithKey();
    }

    public void onRejected() {
        state.onRejected();
    }

    public void onTouchRequired() {
        state.onTouchRequired();
    }

    public void onAwaitingInput() {
        state.onAwaitingInput();
    }

    public void onMissing() {
        state.onMissing();
    }

    public void onPending() {
        state.onPending();
    }

    public void onNextChunk() {
        state.onNextChunk();
    }

    public void onCertificateAccepted() {
        state.onCertificateAccepted();
    }

    public void onComplete() {
        state.onComplete();
    }

    // Base of all states; events a state does not handle are ignored.
    private abstract class State {
        private final int code;

        State(int code) {
            this.code = code;
        }

        void start() {
        }

        void onData() {
        }

        void onAccepted() {
        }

        void onAcceptedWithKey() {
        }

        void onRejected() {
        }

        void onTouchRequired() {
        }

        void onAwaitingInput() {
        }

        void onMissing() {
        }

        void onPending() {
        }

        void onNextChunk() {
        }

        void onCertificateAccepted() {
        }

        void onComplete() {
        }
    }

    private class IdleState extends State {
        IdleState() {
            super(IDLE);
        }

        @Override
        void start() {
            switchState(new HandshakeState(), false);
            listener.onStart();
        }
    }

    // The handshake has gone out; the lock answers with its DIQ certificate.
    private class HandshakeState extends State {
        HandshakeState() {
            super(HANDSHAKE);
        }

        @Override
        void onData() {
            State next = new ExchangeState();
            switchState(next, true);
            listener.onDiqCertificate();
            if (isCurrent(next)) {
                listener.onExchangeComplete(StateMachine.this);
            }
        }
    }

    // The DIQ certificate is answered; the command type decides how the session goes on.
    private class ExchangeState extends State {
        ExchangeState() {
            super(EXCHANGE);
        }

        @Override
        void onAccepted() {
            switchState(new TransferState(), false);
        }

        @Override
        void onAcceptedWithKey() {
            switchState(new CommandState(), false);
        }

        @Override
        void onRejected() {
            switchState(new CommandState(), false);
        }

        @Override
        void onTouchRequired() {
            switchState(new SettingsState(), false);
        }
    }

    // A command has gone out; the lock answers with its result.
    private class CommandState extends State {
        CommandState() {
            super(COMMAND);
        }

        @Override
        void onData() {
            State next = new CommandState();
            switchState(next, true);
            listener.onResult(StateMachine.this);
            if (isCurrent(next)) {
                listener.onSendNext(StateMachine.this);
            }
        }
    }

    // A chunked transfer: each certificate of the lock asks for the next chunk or ends it; once it
    // is accepted, the lock's result arrives in COMMAND while the transfer's reader is still held.
    private class TransferState extends State {
        TransferState() {
            super(TRANSFER);
        }

        @Override
        void onData() {
            switchState(new TransferState(), true);
            listener.onCertificate(StateMachine.this);
        }

        @Override
        void onNextChunk() {
            listener.onKeyRequest();
        }

        @Override
        void onCertificateAccepted() {
            switchState(new CommandState(), false);
        }
    }

    // The lock asks for a session token.
    private class TokenState extends State {
        TokenState() {
            super(TOKEN);
        }

        @Override
        void onData() {
            switchState(new TokenState(), true);
            listener.onTokenRequest(StateMachine.this);
        }

        @Override
        void onAwaitingInput() {
            switchState(new TokenStatusState(), false);
        }
    }

    // The token is being fetched; the lock asks whether it has arrived.
    private class TokenStatusState extends State {
        TokenStatusState() {
            super(TOKEN_STATUS);
        }

        @Override
        void onData() {
            switchState(new TokenStatusState(), true);
            listener.onTokenStatus(StateMachine.this);
        }

        @Override
        void onMissing() {
            switchState(new HandshakeState(), false);
            listener.onHandshake();
        }

        @Override
        void onPending() {
            switchState(new SessionState(), false);
            listener.onSessionToken(StateMachine.this);
        }
    }

    // The session token has gone out; the command type decides how the session goes on.
    private class SessionState extends State {
        SessionState() {
            super(SESSION);
        }

        @Override
        void onAccepted() {
            switchState(new TransferState(), false);
        }

        @Override
        void onTouchRequired() {
            switchState(new SettingsState(), false);
        }

        @Override
        void onRejected() {
            switchState(new CommandState(), false);
        }
    }

    // The lock sends its settings, one page per certificate.
    private class SettingsState extends State {
        SettingsState() {
            super(SETTINGS);
        }

        @Override
        void onData() {
            switchState(new SettingsState(), true);
            listener.onSettingsPage(StateMachine.this);
        }

        @Override
        void onNextChunk() {
            listener.onSendCertificate(StateMachine.this);
        }

        @Override
        void onComplete() {
            switchState(new SettingsFinalState(), false);
            listener.onReset();
            listener.onInitialCertificate(StateMachine.this);
        }
    }

    // The pending settings have gone out; the lock answers with its final page.
    private class SettingsFinalState extends State {
        SettingsFinalState() {
            super(SETTINGS_FINAL);
        }

        @Override
        void onData() {
            switchState(new SettingsFinalState(), true);
            listener.onFinalPage(StateMachine.this);
        }

        @Override
        void onComplete() {
            switchState(new CommandState(), false);
            listener.onSendNext(StateMachine.this);
        }
    }

    private class ClosedState extends State {
        ClosedState() {
            super(CLOSED);
        }
    }
}
