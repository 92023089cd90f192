/*
 * Request body for updating a reader, serialized with Moshi; it must carry a name or a firmware
 * version.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReaderUpdateRequest(
    @Json(name = "name") val name: String? = null,
    @Json(name = "firmware_version") val firmwareVersion: String? = null
) {
    init {
        // Blank counts as missing, so name " " with a null firmware version throws
        // IllegalArgumentException.
        if (name.isNullOrBlank() && firmwareVersion.isNullOrBlank()) {
            throw IllegalArgumentException("Invalid request: A name or firmware version is required")
        }
    }
}
