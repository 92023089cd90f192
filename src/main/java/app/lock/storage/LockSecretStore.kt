/*
 * Declares storage for one shared secret per lock, keyed by UUID. Writes report completion through
 * a Single, while reads return a Maybe, so a missing secret need not be an error.
 */
package app.lock.storage

import com.nortafen.sdk.common.singleton.SharedInstance
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.UUID

/**
 * Interface for storing lock secrets
 */
interface LockSecretStore {
    fun storeSecret(lockId: UUID, secret: String): Single<SharedInstance>

    fun observeSecret(lockId: UUID): Maybe<String>

    fun clearSecret(lockId: UUID): Single<SharedInstance>
}
