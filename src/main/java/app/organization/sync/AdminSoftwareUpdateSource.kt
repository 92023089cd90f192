/*
 * Keyed source that fetches a reader's software update through the admin client by reader id and
 * converts the call's result to the Maybe that KeyedSource expects.
 */
package app.organization.sync

import app.network.admin.AdminClient
import com.nortafen.sdk.commercial.network.admin.values.GetSoftwareUpdateResponse
import com.nortafen.sdk.common.sync.KeyedSource
import io.reactivex.Maybe

internal class AdminSoftwareUpdateSource (
    private val adminClient: AdminClient
) : KeyedSource<GetSoftwareUpdateResponse, String> {

  override fun get(readerId: String): Maybe<GetSoftwareUpdateResponse>
      = adminClient.getSoftwareUpdate(readerId).toMaybe()
}
