/*
 * Holds one feature's availability entry; all four fields are required when read from JSON.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureJson(
    val feature: Int,
    val available: Boolean,
    val requiredVersion: String,
    val reason: Int
)
