package app.lock.storage

import app.lock.session.SessionAuthentication
import com.nortafen.sdk.residential.key.Permission2
import e.a.k
import java.util.UUID

/**
 * Adds lock and account lookups to secret storage.
 */
interface LockDataStore: LockSecretStore {
    fun observeLock(lockId: UUID): k<Permission2>

    fun observeAccount(): k<SessionAuthentication>

    fun clearCache(lockIds: List<UUID>)
}
