/*
 * Carries an error reply whose three text fields may each be null.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ErrorResponse(
    val type: String?,
    val message: String?,
    val trace: String?
)
