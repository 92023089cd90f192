package com.nortafen.sdk.support.protocol.callbacks;

public interface VoidListener extends EventListener<Void> {
}
