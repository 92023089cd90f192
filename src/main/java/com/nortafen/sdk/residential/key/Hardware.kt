/*
 * Holds the identity, lock state and firmware details of a device. fromValue on the companion maps
 * an integer code to a State by its code field: 8 gives Jammed, while null or an unlisted code
 * such as 3 gives Unknown.
 */
package com.nortafen.sdk.residential.key

import java.util.UUID

data class Hardware(
    val id: UUID,
    val state: State,
    val stateTime: String?,
    val sequenceNumber: Int,
    val firmwareVersion: String,
    val firmwareUpdateAvailable: Boolean
) {
    enum class State(val code: Int) {
        Unknown(0),
        Locked(1),
        Unlocked(2),
        Jammed(8),
        JammedLocked(9),
        JammedUnlocked(10),
    }

    companion object {
        fun fromValue(integer: Int?): State {
            return Hardware.State.values().firstOrNull { integer != null && it.code == integer }
                ?: State.Unknown
        }
    }
}
