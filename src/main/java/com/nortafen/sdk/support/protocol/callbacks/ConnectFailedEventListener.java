package com.nortafen.sdk.support.protocol.callbacks;

public interface ConnectFailedEventListener extends EventListener<Void> {
}
