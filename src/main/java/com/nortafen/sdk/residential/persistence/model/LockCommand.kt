/*
 * Holds one lock command as read from or written to JSON, each Json name matching its property;
 * only completionTime and cancelReason may be null or absent.
 */
package com.nortafen.sdk.residential.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LockCommand(
    @param:Json(name = "id") val id: String,
    @param:Json(name = "type") val type: Int,
    @param:Json(name = "created") val created: String,
    @param:Json(name = "completionTime") val completionTime: String?,
    @param:Json(name = "status") val status: Int,
    @param:Json(name = "cancelReason") val cancelReason: Int?,
    @param:Json(name = "userId") val userId: String,
)
