/*
 * Holds session details read from snake_case JSON keys, with firmwareVersion taken from
 * "current_firmware_version". Every property is nullable except timeOffset, an Int, so only
 * time_offset cannot be held as null.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Session(

    @Json(name = "name")
    val name: String?,

    @Json(name = "hardware_certificate")
    val hardwareCertificate: String?,

    @Json(name = "device_certificate")
    val deviceCertificate: String?,

    @Json(name = "current_firmware_version")
    val firmwareVersion: String?,

    @Json(name = "session_certificate")
    val sessionCertificate: String?,

    @Json(name = "zipcode")
    val zipcode: String?,

    @Json(name = "time_offset")
    val timeOffset: Int,

    @Json(name = "organization_id")
    val organizationId: String?
)
