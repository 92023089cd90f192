/*
 * Loads the lock list from the database on first use and keeps it in a concurrent sorted set.
 * Later lookups scan that set by comparing string ids. Calling loadLocks again reloads from the
 * database and replaces the cache.
 */
package app.lock.storage

import app.device.info.LockRepository
import com.nortafen.sdk.common.database.SecureDatabase
import java.util.UUID
import java.util.concurrent.ConcurrentSkipListSet

/**
 * Simple repository for managing locks
 */
class LockInfoRepository(
    private val database: SecureDatabase
) : LockLookup {

    private var lockCache: ConcurrentSkipListSet<LockInfo>? = null

    override fun findLock(id: UUID): LockInfo? {
        return findById(id.toString())
    }

    /**
     * A linear scan over the cached set; it returns null when no lock's getId matches.
     */
    fun findById(id: String): LockInfo? {
        return getLocks().find { it.getId() == id }
    }

    fun getLocks(): Set<LockInfo> {
        return lockCache ?: loadLocks()
    }

    fun loadLocks(): Set<LockInfo> {
        return LockRepository.loadLocks(database).let {
            // The set uses LockInfo's natural ordering, so elements must be Comparable.
            ConcurrentSkipListSet(it)
        }.also {
            lockCache = it
        }
    }
}
