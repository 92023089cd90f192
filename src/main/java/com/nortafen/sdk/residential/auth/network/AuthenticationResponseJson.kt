/*
 * Groups the authentication, profile and account objects of one response, and all three are
 * required.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AuthenticationResponseJson(
  val authentication: AuthenticationJson,
  val profile: ProfileJson,
  val account: AccountJson
)
