/*
 * Moshi model of a response that holds LockEventJson entries, defaulting to an empty list.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetEventsJson(
    val events: List<LockEventJson> = emptyList()
)
