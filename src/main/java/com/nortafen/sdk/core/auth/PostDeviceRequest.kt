/*
 * Moshi request body carrying a device's version and certificate, both required.
 */
package com.nortafen.sdk.core.auth

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class PostDeviceRequest(
    val version: String,
    val certificate: String
)
