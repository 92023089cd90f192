/*
 * Supplies device credential sync results by passing the network source and the database store to
 * the shared observable factory. The factory decides how the two are combined. Its results carry
 * the From tag that the credential sync use case filters on, and each call builds a new
 * Observable.
 */
package app.sync.credential

import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential
import com.nortafen.sdk.common.sync.Source
import com.nortafen.sdk.common.sync.SyncResult
import com.nortafen.sdk.common.sync.SyncedDataSource
import com.nortafen.sdk.common.sync.SyncedDataSourceObservableFactory
import io.reactivex.Observable

internal class SyncedDeviceCredentialStore(
    private val networkDeviceCredentialDataSource: Source<List<DeviceCredential>>,
    private val databaseDeviceCredentialDataStore: SyncedDataSource<List<DeviceCredential>>,
    private val syncedDataSourceObservableFactory: SyncedDataSourceObservableFactory
) : DeviceCredentialSource {

  override fun observeDeviceCredentials(): Observable<SyncResult<List<DeviceCredential>>>
      = syncedDataSourceObservableFactory.observe(networkDeviceCredentialDataSource, databaseDeviceCredentialDataStore)
}
