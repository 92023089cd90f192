/*
 * Carries the username, password, device name and device certificate, each defaulting to an empty
 * string.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LoginRequestJson(
  val username: String = "",
  val password: String = "",
  val deviceName: String = "",
  val deviceCertificate: String = ""
)
