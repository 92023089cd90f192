package app.lock.storage

import com.nortafen.sdk.common.singleton.SharedInstance
import e.a.k
import e.a.x
import java.util.UUID

/**
 * Interface for storing lock secrets
 */
interface LockSecretStore {
    /**
     * Each operation addresses a single lock's secret by its id.
     */
    fun storeSecret(lockId: UUID, secret: String): x<SharedInstance>

    fun observeSecret(lockId: UUID): k<String>

    fun clearSecret(lockId: UUID): x<SharedInstance>
}
