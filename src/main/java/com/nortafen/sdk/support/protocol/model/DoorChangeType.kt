/*
 * Lists five door change kinds, which DoorPosition stores and parcels by name.
 */
package com.nortafen.sdk.support.protocol.model

enum class DoorChangeType {
    NONE,
    PENDING,
    MANUAL,
    POWERED,
    UNKNOWN
}
