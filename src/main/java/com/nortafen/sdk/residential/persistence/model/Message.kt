/*
 * Describes a message envelope whose only required field is messageType; hmac, messageLength and
 * the nested MessageData may each be null or missing.
 */
package com.nortafen.sdk.residential.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Message(
    @param:Json(name = "hmac") val hmac: String?,
    @param:Json(name = "messageType") val messageType: String,
    @param:Json(name = "messageLength") val messageLength: Int?,
    @param:Json(name = "messageData") val messageData: MessageData?,
)
