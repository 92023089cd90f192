/*
 * Retrofit definition of the device credential endpoints: listing credentials, listing one
 * credential's permissions, and creating a credential. The paths have no leading slash, so they
 * resolve relative to the Retrofit base URL.
 */
package app.network.wallet

import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredentialCreateRequest
import com.nortafen.sdk.commercial.network.wallet.values.Permission
import com.nortafen.sdk.commercial.network.wallet.values.PostCredentialsResponse
import io.reactivex.Maybe
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface DeviceCredentialClient {

  /**
   * The query flag keeps disabled credentials in the returned list.
   */
  @GET("device_credentials?include_disabled=true")
  fun listDeviceCredentials(): Maybe<List<DeviceCredential>>

  @GET("device_credentials/{id}/permissions")
  fun listCredentialPermissions(@Path("id") id: String): Single<List<Permission>>

  @POST("device_credentials")
  fun createDeviceCredential(@Body request: DeviceCredentialCreateRequest): Single<PostCredentialsResponse>
}
