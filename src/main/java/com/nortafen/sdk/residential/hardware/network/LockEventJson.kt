/*
 * Moshi model of one lock event; the JSON key event maps to eventType, and receiver defaults to an
 * empty string.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LockEventJson(
    val id: String,
    @Json(name = "event") val eventType: String,
    val performer: String,
    val receiver: String = "",
    val target: String,
    val timeStamp: String
)
