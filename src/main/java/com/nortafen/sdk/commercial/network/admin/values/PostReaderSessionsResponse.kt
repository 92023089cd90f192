/*
 * Wraps the Permission object found under a JSON "permission" key, or null when the key is absent
 * or its value is null.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.nortafen.sdk.commercial.network.wallet.values.Permission

@JsonClass(generateAdapter = true)
internal data class PostReaderSessionsResponse(@Json(name = "permission") val permission: Permission?)
