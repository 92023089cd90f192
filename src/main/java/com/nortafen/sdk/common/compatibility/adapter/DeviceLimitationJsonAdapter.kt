/*
 * Maps DeviceLimitationType values to and from their integer ordinal, wrapped in
 * DeviceLimitationJson, as Moshi adapter methods.
 */
package com.nortafen.sdk.common.compatibility.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.nortafen.sdk.common.compat.model.DeviceLimitationType

internal class DeviceLimitationJsonAdapter {
  @FromJson
  fun fromJson(deviceLimitationJson: DeviceLimitationJson): DeviceLimitationType {
    return try {
      // convert the integer into the corresponding enum
      DeviceLimitationType.values()[deviceLimitationJson.type]
    } catch (e: Exception) {
      // Any integer that is negative or at least the enum's size falls back to TYPE_UNKNOWN.
      DeviceLimitationType.TYPE_UNKNOWN
    }
  }

  @ToJson
  fun toJson(deviceLimitation: DeviceLimitationType): DeviceLimitationJson {
    return DeviceLimitationJson(type = deviceLimitation.ordinal)
  }
}
