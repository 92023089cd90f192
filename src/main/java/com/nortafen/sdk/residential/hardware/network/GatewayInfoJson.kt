/*
 * Moshi model of a gateway's name, session certificate and firmware version, each with a default.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GatewayInfoJson (
    val name: String = "",
    val sessionCertificate: String = "",
    val firmwareVersion: String = "0.0.0"
)
