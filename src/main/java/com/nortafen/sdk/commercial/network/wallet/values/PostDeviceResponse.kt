/*
 * Response data holding an id, a signedCertificate read from the "certificate" key, and a nested
 * Authentication object.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostDeviceResponse(

    @Json(name = "id")
    val id: String,

    @Json(name = "certificate")
    val signedCertificate: String,

    @Json(name = "authentication")
    val authentication: Authentication
)
