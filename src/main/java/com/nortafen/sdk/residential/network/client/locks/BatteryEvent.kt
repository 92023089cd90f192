/*
 * Lock event carrying a battery level under the JSON key data, plus Event's four inherited fields.
 */
package com.nortafen.sdk.residential.network.client.locks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BatteryEvent(
    @Json(name = "data") val batteryLevel: Double,
    event: Int,
    count: Int,
    userId: String,
    timestamp: Long
) : Event(event, count, userId, timestamp)
