/*
 * Response body whose items key holds a list of Permission values.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPermissionsResponse(
    @Json(name = "items") val items: List<Permission>
)
