/*
 * Persists per-lock shared secrets and reads lock permissions and account session data, wrapping
 * synchronous store calls in RxJava sources that run on subscription. Secrets are read through a
 * small LRU cache keyed by lock id. Writes and clears drop the cache entry first, so the next
 * observeSecret reads the database again. Account data comes from the connection pool, combined
 * with the stored device certificate.
 */
package app.lock.storage

import android.util.LruCache
import app.device.info.PermissionRecord
import app.events.Logger
import app.lock.session.SessionAuthentication
import app.pairing.storage.ConnectionPool
import com.nortafen.sdk.common.database.PermissionStore
import com.nortafen.sdk.common.database.getStringByColumn
import com.nortafen.sdk.common.singleton.SharedInstance
import com.nortafen.sdk.residential.key.Permission
import com.nortafen.sdk.residential.network.legacy.account.Credentials
import io.reactivex.Maybe
import io.reactivex.Single
import net.sqlcipher.Cursor
import java.util.UUID

open class DatabaseLockStore(
    private val accountStore: ConnectionPool,
    private val uniKeyDatabase: PermissionStore
) : LockDataStore {

    /**
     * Holds at most three secrets; adding a fourth evicts the least recently used.
     */
    private val secretCache: LruCache<UUID, String> = LruCache(3)

    override fun clearSecret(lockId: UUID): Single<SharedInstance> {
        return Single.create { emitter ->
            Logger.info("clearing shared secret between lock and mobile device")

            secretCache.remove(lockId)

            // Clearing writes a null secret, and a false result from the store becomes an error.
            if (uniKeyDatabase.saveLockSecret(lockId, null)) {
                emitter.onSuccess(SharedInstance.INSTANCE)
            } else {
                emitter.onError(Throwable("Failed to clear shared secret"))
            }
        }
    }

    /**
     * Succeeds whenever saveLockSecret returns, whatever its result. The cache entry is dropped
     * rather than filled, so the secret is reloaded on the next read.
     */
    override fun storeSecret(lockId: UUID, secret: String): Single<SharedInstance> {
        return Single.create { emitter ->
            secretCache.remove(lockId)
            uniKeyDatabase.saveLockSecret(lockId, secret)

            emitter.onSuccess(SharedInstance.INSTANCE)
        }
    }

    override fun clearCache(lockIds: List<UUID>) {
        // An empty list means evict every cached secret; otherwise only the listed ids are
        // removed.
        if (lockIds.isEmpty()) {
            secretCache.evictAll()
        } else {
            lockIds.forEach { lockId ->
                secretCache.remove(lockId)
            }
        }
    }

    override fun observeAccount(): Maybe<SessionAuthentication> {
        return Maybe.create { emitter ->
            val account = accountStore.getCredentials()
            // No stored credentials completes empty rather than signalling an error.
            if (account == null) {
                emitter.onComplete()
            } else {
                val authentication = toSessionAuthentication(account)
                emitter.onSuccess(authentication)
            }
        }
    }

    override fun observeLock(lockId: UUID): Maybe<Permission> {
        return Maybe.create { emitter ->
            val cursor = uniKeyDatabase.queryDevices(lockId)

            // Only the first row is used, and the cursor is closed after emitting.
            if (cursor.moveToFirst()) {
                val lock = buildLock(cursor, null)

                emitter.onSuccess(lock)
            } else {
                emitter.onComplete()
            }

            cursor.close()
        }
    }

    override fun observeSecret(lockId: UUID): Maybe<String> {
        return Maybe.create { emitter ->
            val cachedSecret = secretCache.get(lockId)
            var databaseSecret:String? = null

            // On a cache miss the database is queried. A null result is not cached, so a missing
            // secret is looked up again on every call.
            if (cachedSecret == null) {
                databaseSecret = uniKeyDatabase.getLockSharedSecret(lockId)

                if (databaseSecret != null) {
                    secretCache.put(lockId, databaseSecret)
                }
            }

            // Example: with a cached value the database is skipped; on a miss where the database
            // also returns null, the Maybe completes empty.
            val secret = cachedSecret ?: databaseSecret

            if (secret != null) {
                emitter.onSuccess(secret)
            } else {
                emitter.onComplete()
            }
        }
    }

    private fun buildLock(cursor: Cursor, permission: PermissionRecord?): Permission {
        // If the row has several columns named certificate, the last one is read.
        val certificateIndex = cursor.columnNames.indexOfLast { it == "certificate" }

        // The permission id comes from the record when one is given, otherwise from the column,
        // otherwise it is empty; observeLock always passes null.
        return Permission(
            permission?.id ?: cursor.getStringByColumn("permission_id") ?: "",
            cursor.getString(certificateIndex),
            cursor.getStringByColumn("deviceDbuToken") ?: "",
            cursor.getStringByColumn("deviceVerificationToken") ?: ""
        )
    }

    /**
     * Maps the token to id and the account id to userId. Username, profile and account keep their
     * defaults.
     */
    protected fun toSessionAuthentication(account: Credentials): SessionAuthentication {
        val certificate = uniKeyDatabase.getCertificate()

        return SessionAuthentication(
            certificate = certificate,
            id = account.token,
            userId = account.id,
            unencryptedDatabaseKey = account.encryptedIv,
            sharedSecretForCreatingAuthToken = account.encryptedKey
        )
    }
}
