/*
 * Moshi model of an event list with a timezone offset and a lock version; events default to empty.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsJson(
    val events: List<EventJson> = listOf(),
    val timezoneOffset: Double,
    val lockVersion: String,
)
