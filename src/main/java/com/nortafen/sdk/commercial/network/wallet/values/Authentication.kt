/*
 * Holds an id and shared secret that map to the JSON keys id and shared_secret.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Authentication(
    @Json(name = "id") val id: String,
    @Json(name = "shared_secret") val sharedSecret: String
)
