/*
 * Listener type whose events pair a lock UUID with its DoorPosition.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import com.nortafen.sdk.common.Pair;
import com.nortafen.sdk.support.protocol.model.DoorPosition;

import java.util.UUID;

public interface DoorPositionListener extends EventListener<Pair<UUID, DoorPosition>> {
}
