package app.lock.storage

import java.util.UUID

/**
 * Lock info look up interface
 */
interface LockLookup {
    /**
     * Returns null when no lock with this id is known.
     */
    fun findLock(id: UUID): LockInfo?
}
