package app.client.core.access.statemachine;

/**
 * The actions a StateMachine asks of its owner. The send actions build and send the next
 * certificate; the actions that take the machine read the message that has just arrived and
 * answer through the machine's events. onStateChanged runs when a received message moves the
 * machine, before the action that reads the message.
 */
public interface StateListener {
    void onStart();

    void onConnect(StateMachine machine);

    void onSendCertificate(StateMachine machine);

    void onCertificate(StateMachine machine);

    void onDisconnect(StateMachine machine);

    void onResult(StateMachine machine);

    void onKeyRequest();

    void onInitialCertificate(StateMachine machine);

    void onTokenStatus(StateMachine machine);

    void onHandshake();

    void onReset();

    void onDiqCertificate();

    void onExchangeComplete(StateMachine machine);

    void onSendNext(StateMachine machine);

    void onSettingsPage(StateMachine machine);

    void onSessionToken(StateMachine machine);

    void onFinalPage(StateMachine machine);

    void onStateChanged(StateMachine machine);

    void onTokenRequest(StateMachine machine);
}
