/*
 * Contract for syncing device credentials. It is invoked like a function and returns a
 * Completable.
 */
package app.domain

import io.reactivex.Completable

internal interface DeviceCredentialSyncUseCase {
  operator fun invoke(): Completable
}
