/*
 * Extends the secret store with lookups of a lock's permission and the current account session,
 * plus invalidation of cached secrets by lock id.
 */
package app.lock.storage

import app.lock.session.SessionAuthentication
import com.nortafen.sdk.residential.key.Permission
import io.reactivex.Maybe
import java.util.UUID

interface LockDataStore: LockSecretStore {
    fun observeLock(lockId: UUID): Maybe<Permission>

    fun observeAccount(): Maybe<SessionAuthentication>

    fun clearCache(lockIds: List<UUID>)
}
