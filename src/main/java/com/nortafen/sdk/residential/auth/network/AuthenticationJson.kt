/*
 * Holds the device certificate, shared secret, user id and id, each defaulting to empty.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AuthenticationJson(
  val deviceCertificate: String = "",
  val sharedSecret: String = "",
  val userId: String = "",
  val id: String = ""
)
