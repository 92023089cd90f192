package app.network.admin

import com.nortafen.sdk.commercial.network.admin.values.GetReadersResponse
import com.nortafen.sdk.commercial.network.admin.values.GetSoftwareUpdateResponse
import com.nortafen.sdk.commercial.network.admin.values.ReaderJson
import com.nortafen.sdk.commercial.network.admin.values.ReaderUpdateRequest
import com.nortafen.sdk.commercial.network.admin.values.ReaderVersionInfo
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * Administration calls on an organization's readers. Paths resolve under the Retrofit base URL.
 */
internal interface AdminClient {

  @GET("organizations/{id}/readers")
  fun getReaders(@Path("id") organizationId: String): Single<GetReadersResponse>

  @GET("readers/{id}/software_update")
  fun getSoftwareUpdate(@Path("id") readerId: String): Single<GetSoftwareUpdateResponse>

  @PATCH("readers/{id}")
  fun updateReader(@Path("id") readerId: String, @Body request: ReaderUpdateRequest): Single<ReaderJson>

  @PATCH("readers/{id}")
  fun reportReaderVersion(@Path("id") readerId: String, @Body versionInfo: ReaderVersionInfo): Single<ReaderJson>
}
