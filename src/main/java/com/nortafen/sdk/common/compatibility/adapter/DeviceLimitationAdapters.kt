package com.nortafen.sdk.common.compatibility.adapter

import com.squareup.moshi.JsonAdapter

/** Factory creating the JSON adapter factory for device limitations */
internal abstract class DeviceLimitationAdapters : JsonAdapter.Factory {
  companion object {
    /**
     * Lets Java callers write DeviceLimitationAdapters.create() without going through Companion.
     */
    @JvmStatic
    fun create(): JsonAdapter.Factory = AutoValueAdapterFactory()
  }
}
