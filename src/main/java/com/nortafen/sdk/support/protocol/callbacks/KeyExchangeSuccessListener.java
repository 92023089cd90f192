/*
 * KeyExchangeSession posts this with a null payload when the responses match.
 */
package com.nortafen.sdk.support.protocol.callbacks;

public interface KeyExchangeSuccessListener extends EventListener<Void> {
}
