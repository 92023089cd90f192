package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The server's answer to SiteUtil/ServerInfo: its public certificate.
 */
@JsonClass(generateAdapter = true)
data class ServerInfoJson(
    @Json(name = "serverPublicCertificate") val serverPublicCertificate: String
)
