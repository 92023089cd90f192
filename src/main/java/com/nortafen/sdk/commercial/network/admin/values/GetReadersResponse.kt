/*
 * Wraps the reader list from a JSON object's "items" key; absent means null.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetReadersResponse(@Json(name = "items") var items: List<ReaderJson>? = null)
