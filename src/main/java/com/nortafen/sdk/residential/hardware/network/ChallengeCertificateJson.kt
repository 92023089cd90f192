/*
 * Moshi model carrying one challenge certificate string, empty when absent from JSON.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeCertificateJson(
    val challengeCertificate : String = ""
)
