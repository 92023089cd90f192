/*
 * Refreshes readers for each device credential that arrives from the SOURCE side of the credential
 * sync. Credential results are observed on io and delivered on the main thread, and an error
 * carried inside a result is thrown to end the stream. Each credential's organization drives an
 * observeReaders call whose items are mapped and then discarded. The returned Completable finishes
 * only after the credential stream, the reader delete and every per-organization stream have
 * completed.
 */
package app.auth.serverinfo

import app.domain.DeleteReadersUseCase
import app.domain.DeviceCredentialSyncUseCase
import app.events.Logger.logDebug
import app.events.Logger.mapReaders
import app.reader.sync.ReaderRepository
import app.sync.credential.DeviceCredentialSource
import com.nortafen.sdk.common.sync.SyncedDataSourceObservableFactory
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io

internal class DeviceCredentialSyncUseCaseImpl(
    private val deviceCredentialSyncedDataStore: DeviceCredentialSource,
    private val readerSyncedDataSource: ReaderRepository,
    private val deleteReaders: DeleteReadersUseCase
) : DeviceCredentialSyncUseCase {
  override fun invoke(): Completable {
    return deviceCredentialSyncedDataStore.observeDeviceCredentials()
        .compose {
            it.subscribeOn(io())
                .observeOn(mainThread())
        }
        .filter {
            it.from == SyncedDataSourceObservableFactory.From.SOURCE
        }
        .flatMapIterable { result ->
            result.exception?.let { throw it } ?: result.value.orEmpty()
        }
        .mergeWith(Completable.defer {
            // defer builds the delete only at subscription time, and mergeWith runs it alongside
            // the credential stream, not strictly before it.
            deleteReaders()
        })
        .flatMapCompletable { credential ->
            readerSyncedDataSource.observeReaders(credential.organization)
                .map(::mapReaders)
                .subscribeOn(io())
                .ignoreElements()
                .doOnComplete { logDebug("Refreshed readers for ${credential.organization}") }
        }
  }
}
