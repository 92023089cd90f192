/*
 * Base lock event with code, count, user id and timestamp; the timestamp is serialized under the
 * JSON key timeStamp.
 */
package com.nortafen.sdk.residential.network.client.locks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Event(
    @Json(name = "event") val event: Int,
    @Json(name = "count") val count: Int,
    @Json(name = "userId") val userId: String,
    @Json(name = "timeStamp") val timestamp: Long
)
