/*
 * Wraps a notification token string under the JSON key notification_token.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FcmToken(@Json(name = "notification_token") val notificationToken: String)
