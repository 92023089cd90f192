/*
 * Holds a product's name and descriptor, keyed in JSON by the property names.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ProductJson(val name: String?, val descriptor: String?)
