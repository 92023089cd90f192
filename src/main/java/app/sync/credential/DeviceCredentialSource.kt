/*
 * Contract for a stream of device credential sync results, each of which wraps a list of
 * credentials.
 */
package app.sync.credential

import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential
import com.nortafen.sdk.common.sync.SyncResult
import io.reactivex.Observable

internal interface DeviceCredentialSource {
  fun observeDeviceCredentials(): Observable<SyncResult<List<DeviceCredential>>>
}
