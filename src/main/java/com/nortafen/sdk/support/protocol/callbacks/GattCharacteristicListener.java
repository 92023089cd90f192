/*
 * Listener type whose events carry a LockStatusPair as the payload.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import com.nortafen.sdk.support.protocol.callback.model.LockStatusPair;

public interface GattCharacteristicListener extends EventListener<LockStatusPair> {
}
