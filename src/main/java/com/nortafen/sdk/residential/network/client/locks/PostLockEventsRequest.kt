/*
 * Request body that pairs a lock version and a time-zone offset with the list of Event entries to
 * post.
 */
package com.nortafen.sdk.residential.network.client.locks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostLockEventsRequest(
    @Json(name = "lockVersion") val lockVersion: String,
    @Json(name = "timeZoneOffset") val timeZoneOffset: Double,
    @Json(name = "events") val events: List<Event>
)
