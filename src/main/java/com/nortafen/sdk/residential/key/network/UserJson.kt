/*
 * Holds a required id plus username and profile, which take default values when omitted.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonClass
import com.nortafen.sdk.residential.auth.network.ProfileJson

@JsonClass(generateAdapter = true)
internal data class UserJson(
    val id: String,
    val username: String = "",
    val profile: ProfileJson = ProfileJson.EMPTY
)
