package com.nortafen.sdk.support.protocol.callbacks;

public interface TriggerListener extends EventListener<Void> {
}
