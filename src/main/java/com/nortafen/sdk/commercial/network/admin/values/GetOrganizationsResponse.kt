/*
 * Wraps an optional items array of Organization values from a listing reply.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetOrganizationsResponse(
    @Json(name = "items")
    val items: List<Organization>?
)
