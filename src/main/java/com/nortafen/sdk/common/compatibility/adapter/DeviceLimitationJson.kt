package com.nortafen.sdk.common.compatibility.adapter

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * An intermediate json object to represent a DeviceLimitationType.
 * This is used as an intermediate step to simplify integers into the various enum klasses.
 */
@Keep
internal data class DeviceLimitationJson(
  @Json(name = "type")
  val type: Int,
)
