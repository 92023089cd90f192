package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

/**
 * A command code for a lock; an omitted command stays 0.
 */
@JsonClass(generateAdapter = true)
data class CommandJson(
    val command: Int = 0
)
