package com.core.common.protocol.statemachine;

import app.statemachine.StateBase;

/**
 * The actions a TimedState asks of its owner. handleResponse reads the last response and answers
 * it through the given machine.
 */
public interface UpgradeHandler
{
    void sendStart();

    void clearKey();

    void updateKey();

    void sendKey();

    void deriveKey();

    void handleResponse(StateBase state);
}
