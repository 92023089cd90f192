package com.nortafen.sdk.support.protocol.callbacks;

public interface InteractionStateEventListener extends EventListener<Void> {
}
