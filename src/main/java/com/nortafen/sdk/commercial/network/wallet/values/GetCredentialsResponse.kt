/*
 * Response body whose items key holds a list of device credentials.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetCredentialsResponse(
    @Json(name = "items") val items: List<DeviceCredential>
)
