/*
 * Retrofit interface that returns every device compatibility entry from the v1 endpoint.
 */
package com.nortafen.sdk.common.compatibility.network

import io.reactivex.Single
import retrofit2.http.GET

interface MobileDeviceCompatibilityClient {
  @GET("v1")
  fun fetchDeviceInfos(): Single<List<DeviceInfo>>
}
