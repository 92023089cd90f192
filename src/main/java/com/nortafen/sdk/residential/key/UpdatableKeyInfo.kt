/*
 * Key details grouped together: name, type, status and an optional schedule.
 */
package com.nortafen.sdk.residential.key

data class UpdatableKeyInfo(
    val keyName: String,
    val type: KeyType,
    val status: KeyStatus,
    val schedule: Schedule?,
)
