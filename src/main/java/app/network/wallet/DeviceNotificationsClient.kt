/*
 * Retrofit call that uploads the device's FCM token. The leading slash makes the path resolve from
 * the base URL's host root.
 */
package app.network.wallet

import com.nortafen.sdk.commercial.network.wallet.values.FcmToken
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.PUT

internal interface DeviceNotificationsClient {

  @PUT("/v1/devices/notifications/token")
  fun registerFcmToken(@Body fcmToken: FcmToken): Completable
}
