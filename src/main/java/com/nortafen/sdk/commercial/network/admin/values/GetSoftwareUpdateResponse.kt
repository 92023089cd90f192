/*
 * Holds the four string fields of a software update reply, each null when the JSON lacks it.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetSoftwareUpdateResponse(
    @Json(name = "certificate") val certificate: String?,
    @Json(name = "image") val image: String?,
    @Json(name = "version") val version: String?,
    @Json(name = "status") val status: String?)
