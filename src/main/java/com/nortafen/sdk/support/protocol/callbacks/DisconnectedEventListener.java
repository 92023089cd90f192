package com.nortafen.sdk.support.protocol.callbacks;

import java.util.UUID;

public interface DisconnectedEventListener extends EventListener<UUID> {
}
