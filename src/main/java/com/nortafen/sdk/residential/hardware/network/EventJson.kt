/*
 * Moshi model for one counted hardware event by a user; data becomes NaN when the JSON omits it.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventJson(
    val hardwareId: String,
    val event: Int,
    val count: Int,
    val data: Double = Double.NaN,
    val userId: String,
    val timestamp: Long
)
