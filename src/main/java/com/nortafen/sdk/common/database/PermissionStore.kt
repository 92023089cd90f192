/*
 * Stores lock permissions, lock shared secrets and the device certificate in a SecureDatabase, and
 * removes rows that no longer match a set of valid permissions. Writes go through upsert, which
 * first tries an update keyed by a quoted where clause and inserts only when no row changed. Reads
 * open a cursor, take either the first row or every row, and close it before returning.
 * removeStaleLocks uses readDevicePermissions, findMatchingLocks and buildNotInClause to decide
 * which Locks, Permissions and Devices rows to delete.
 */
package com.nortafen.sdk.common.database

import android.content.ContentValues
import android.content.Context
import app.credentials.DeviceCredentials
import app.events.Logger
import com.nortafen.sdk.commercial.network.wallet.values.Permission
import net.sqlcipher.Cursor
import java.util.UUID

class PermissionStore(
    private val database: SecureDatabase,
    context: Context
) {

    /**
     * Maps each Devices row's lock_id to its permission_id. A later row with the same lock_id
     * overwrites the earlier one, and a null cursor gives an empty map.
     */
    private fun readDevicePermissions(): Map<String?, String?> {
        val devices: MutableMap<String?, String?> = LinkedHashMap()
        val deviceColumns = arrayOf("lock_id", "permission_id")

        val devicesCursor = database.query("Devices", deviceColumns, null)
        if (devicesCursor != null) {
            while (devicesCursor.moveToNext()) {
                devices.put(
                    devicesCursor.getColumnValue("lock_id"),
                    devicesCursor.getColumnValue("permission_id")
                )
            }
            devicesCursor.close()
        }
        return devices
    }

    /**
     * Keeps the lock ids whose valid permission id equals the stored one. For example, valid {A→1,
     * B→2} and stored {A→1, B→3} give [A]. A lock missing from devices never matches, because its
     * lookup returns null and the valid ids are non-null.
     */
    private fun findMatchingLocks(
        lockIdToPermissionIdMap: Map<String, String>,
        devices: Map<String?, String?>
    ): List<String> {
        val matchingLocks: MutableList<String> = ArrayList()
        for (lockId in lockIdToPermissionIdMap.keys) {
            if (lockIdToPermissionIdMap[lockId] == devices[lockId]) {
                matchingLocks.add(lockId)
            }
        }
        return matchingLocks
    }

    private fun Cursor.getColumnValue(columnName: String): String? =
        getStringByColumn(columnName)

    private fun upsertLock(permission: Permission) {
        val lockValues = ContentValues()
        val lockId = permission.hardwareId
        // Only the _id column is written, so updating an existing row leaves its LockSharedSecret
        // unchanged.
        lockValues.put("_id", lockId)
        Logger.debug(lockValues.toString())
        // Single quotes in the id are doubled so that the value stays one SQL string literal
        // inside the where clause.
        upsert(
            database = database,
            table = "locks",
            values = lockValues,
            whereClause = "_id='" + escapeQuotes(permission.hardwareId.toString()) + "'"
        )
    }

    private fun upsertPermission(permission: Permission) {
        val deviceValues = ContentValues()
        deviceValues.put("permission_id", permission.id)
        deviceValues.put("lock_id", permission.hardwareId)
        deviceValues.put("certificate", permission.certificate)
        deviceValues.put("deviceDbuToken", permission.sharedSecret)
        Logger.debug("Saving permission ${permission.id} for lock ${permission.hardwareId}")
        // Devices and Permissions rows are keyed by lock_id. Saving a new permission for a lock
        // that is already stored replaces its earlier permission instead of adding a second row.
        upsert(
            database = database,
            table = "devices",
            values = deviceValues,
            whereClause = "lock_id='" + escapeQuotes(permission.hardwareId.toString()) + "'"
        )
        val permissionValues = ContentValues()
        permissionValues.put("_id", permission.id)
        permissionValues.put("lock_id", permission.hardwareId)
        upsert(
            database = database,
            table = "Permissions",
            values = permissionValues,
            whereClause = "lock_id='" + escapeQuotes(permission.hardwareId.toString()) + "'"
        )
    }

    private fun escapeQuotes(value: String): String = value.replace("'", "''")

    private fun upsert(
        database: SecureDatabase,
        table: String,
        values: ContentValues,
        whereClause: String
    ) {
        // If there are no rows affected by the update command, then that means we haven't
        // inserted yet.  Fall back to inserting the values into the table.
        if (database.update(table, values, whereClause) <= 0L) {
            database.insert(table, values)
        }
    }

    /**
     * Reads only the first Certificates row and returns null when the table is empty or the
     * database is not open. A NULL column throws.
     */
    fun getCertificate(): DeviceCredentials? {
        val cursor = database.query("Certificates", null, null) ?: return null
        if (!cursor.moveToFirst()) {
            cursor.close()
            return null
        }

        // UUID.fromString also throws IllegalArgumentException when the stored UUID text is
        // malformed.
        val certificate = DeviceCredentials(
            uuid = UUID.fromString(cursor.getColumnValue("UUID")),
            publicCertificate = cursor.getColumnValue("SignedPublicCertificate")!!,
            privateEncryptionKey = cursor.getColumnValue("PrivateKey")!!,
            privateSigningKey = cursor.getColumnValue("PrivateSigningKey")!!,
        )

        cursor.close()
        return certificate
    }

    /**
     * The caller owns the returned cursor and must close it. The lock id is bound as a query
     * argument rather than spliced into the SQL.
     */
    fun queryDevices(lockId: UUID): Cursor {
        return database.getDatabase().rawQuery(
            "SELECT * FROM devices WHERE lock_id = ?",
            arrayOf(lockId.toString())
        )
    }

    fun getLockSharedSecret(lockId: UUID): String? {
        val projection = arrayOf("_id", "LockSharedSecret")
        val deviceCursor = database.query("Locks", projection, "_id=\'$lockId\'")
        // A missing row, a NULL secret and an empty secret all return null, so callers handle a
        // single "no secret" case.
        return if (deviceCursor != null) {
            if (!deviceCursor.moveToFirst()) {
                deviceCursor.close()
                null
            } else {
                var sharedSecret = deviceCursor.getString(
                    deviceCursor.getColumnIndex("LockSharedSecret")
                )
                deviceCursor.close()
                if (sharedSecret == null || sharedSecret.isEmpty()) {
                    sharedSecret = null
                }
                sharedSecret
            }
        } else {
            null
        }
    }

    fun openDatabase(): Boolean = database.open()

    fun saveCertificate(publicCertAndPrivateKeys: DeviceCredentials) {
        val values = ContentValues()
        values.put("UUID", publicCertAndPrivateKeys.uuid.toString())
        values.put("PrivateKey", publicCertAndPrivateKeys.privateEncryptionKey)
        values.put("PrivateSigningKey", publicCertAndPrivateKeys.privateSigningKey)
        values.put("DeviceType", "phone")
        values.put("SignedPublicCertificate", publicCertAndPrivateKeys.publicCertificate)
        // This always inserts and never updates, so each call adds another Certificates row, while
        // getCertificate reads only the first one.
        database.insert("Certificates", values)
    }

    fun clearAll() {
        Logger.debug("Removing all device permissions")
        // Certificates is not cleared, so the device credentials survive while all lock data is
        // dropped.
        database.delete("Permissions", null)
        database.delete("Devices", null)
        database.delete("Locks", null)
    }

    /**
     * Removes Permissions, Devices, and Locks that do not belong to the given valid permissions.
     *
     * @param validLockIdToPermissionIdMap keys: hardwareId, values: permissionId
     */
    @Throws(IllegalArgumentException::class)
    fun removeStaleLocks(validLockIdToPermissionIdMap: Map<String, String>) {
        // An empty map would make buildNotInClause produce the clause `NOT ()`.
        require(validLockIdToPermissionIdMap.isNotEmpty()) { "There are no permissions to remove!" }
        val devices = readDevicePermissions()
        val matchingLocks = findMatchingLocks(validLockIdToPermissionIdMap, devices)
        // Locks are deleted only when at least one lock still matches. For example, valid {A→1}
        // against stored A→2 gives no match, so no Locks row is removed, yet the Devices row
        // holding permission 2 is still pruned below.
        if (matchingLocks.isNotEmpty()) {
            val whereClause = buildNotInClause("_id", matchingLocks)
            database.delete("Locks", whereClause)
        }
        // Permissions are pruned by _id and Devices by permission_id, both checked against the
        // valid permission ids. For example, values [1, 2] give `NOT (_id='1' OR _id='2')`.
        val permissionsWhereClause = buildNotInClause("_id", validLockIdToPermissionIdMap.values)
        val devicesWhereClause =
            buildNotInClause("permission_id", validLockIdToPermissionIdMap.values)
        database.delete("Permissions", permissionsWhereClause)
        database.delete("Devices", devicesWhereClause)
    }

    fun savePermission(permission: Permission) {
        upsertLock(permission)
        upsertPermission(permission)
    }

    fun saveLockSecret(lockId: UUID, lockSharedSecret: String?): Boolean {
        val values = ContentValues()
        values.put("_id", lockId.toString())
        values.put("LockSharedSecret", lockSharedSecret)
        // The update runs first, and the insert happens only when no Locks row has this id. The
        // result is true when either step reports a positive count. A null secret is stored as
        // NULL, which getLockSharedSecret reports as null.
        var numUpdated = database.update("Locks", values, "_id=\'" + lockId + "\'")
        if (numUpdated > 0L) {
            return true
        }
        numUpdated = database.insert("Locks", values)
        return numUpdated > 0L
    }

    companion object {
        /**
         * Builds a `NOT (key='a' OR key='b' ...)` where clause.
         */
        protected fun buildNotInClause(key: String, ids: Collection<String>): String {
            // The first flag puts " OR " only between terms. For example, key "_id" with ids ["a",
            // "b'c"] gives `NOT (_id='a' OR _id='b''c')`.
            val sb = StringBuilder("NOT (")
            var first = true
            for (value in ids) {
                if (first) {
                    first = false
                } else {
                    sb.append(" OR ")
                }
                sb.append(key)
                sb.append("=")
                sb.append("\'${value.replace("'", "''")}\'")
            }
            sb.append(")")
            return sb.toString()
        }
    }
}
