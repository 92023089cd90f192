/*
 * Registration request body for Moshi's generated adapter; every field but profile defaults to
 * blank.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterRequestJson(
    val username: String = "",
    val password: String = "",
    val deviceName: String = "",
    val certificate: String = "",
    val profile: ProfileJson
)
