/*
 * Moshi-mapped reader version data; firmware_version maps to a nullable string, so JSON null is
 * accepted.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReaderVersionInfo(
    @Json(name = "firmware_version") val firmwareVersion: String?
)
