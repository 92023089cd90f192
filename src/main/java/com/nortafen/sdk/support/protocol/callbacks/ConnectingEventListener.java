package com.nortafen.sdk.support.protocol.callbacks;

public interface ConnectingEventListener extends EventListener<Void> {
}
