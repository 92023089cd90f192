/*
 * Holds one compatibility entry from the server, matched to a device when its build model contains
 * buildModelSubstring; the other fields are optional and default to null.
 */
package com.nortafen.sdk.common.compatibility.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.nortafen.sdk.common.compat.model.DeviceLimitationType

@JsonClass(generateAdapter = true)
data class DeviceInfo(
  @Json(name = "buildModelSubstring")
  val buildModelSubstring: String?,
  @Json(name = "antennaOffset")
  val antennaOffset: Int? = null,
  @Json(name = "responseMtuMaxBytes")
  val responseMtuMaxBytes: Int? = null,
  @Json(name = "limitations")
  val deviceLimitations: List<DeviceLimitationType>? = null,
)
