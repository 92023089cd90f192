package app.network.wallet

import com.nortafen.sdk.commercial.network.wallet.values.PostDeviceResponse
import com.squareup.moshi.Json
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Registers this phone with the server, which answers with the signed certificate and the session
 * credentials.
 */
internal interface CommandSource {

  @POST("devices")
  fun postDevice(@Body request: Request): Single<PostDeviceResponse>

  data class Request(
      @Json(name = "public_certificate") val publicCertificate: String,
      @Json(name = "android_id") val androidId: String?
  )
}
