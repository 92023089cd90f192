/*
 * KeyExchangeSession posts this with a null payload when the responses differ.
 */
package com.nortafen.sdk.support.protocol.callbacks;

public interface KeyExchangeFailureListener extends EventListener<Void> {
}
