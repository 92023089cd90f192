/*
 * Holds one permission entry decoded from JSON; the "entity_id" key maps to hardwareId, and expiry
 * is the only property declared nullable.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Permission(

    @Json(name = "id")
    val id: String,

    @Json(name = "expiry")
    val expiry: String?,

    @Json(name = "entity_id")
    val hardwareId: String,

    @Json(name = "certificate")
    val certificate: String,

    @Json(name = "shared_secret")
    val sharedSecret: String
)
