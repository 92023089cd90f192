/*
 * Success false means the lookup failed; success with null info means no match.
 */
package com.nortafen.sdk.common.compatibility.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfoResult(
  val success: Boolean,
  val info: DeviceInfo?
)
