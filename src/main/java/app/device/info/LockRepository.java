/*
 * Builds the in-memory set of locks from the encrypted database. Each row of the Locks table
 * becomes a device record, which then gets its bolt state from the same row, its features from the
 * LockFeatures table and its permissions from the permissions table. The lock row must be parsed
 * first because the other lookups key on its id.
 */
package app.device.info;

import app.lock.storage.ChargingState;
import app.lock.storage.ConnectionState;
import app.lock.storage.LockInfo;

import com.nortafen.sdk.common.database.SecureDatabase;

import android.database.DatabaseUtils;

import java.util.Set;
import java.util.TreeSet;

import net.sqlcipher.Cursor;

public class LockRepository {
    /**
     * Reads only the row the cursor is on, so the caller must position it first; charging and
     * power are stored as integer codes and converted through the enums' fromInt.
     */
    public static DeviceInfoRecord parseLock(Cursor c) {
        String id = c.getString(c.getColumnIndex("_id"));
        String name = c.getString(c.getColumnIndex("name"));
        String brand = c.getString(c.getColumnIndex("brand"));
        int hardwareType = c.getInt(c.getColumnIndex("hardwareType"));
        FirmwareVersion firmware = new FirmwareVersion(c.getString(c.getColumnIndex("firmwareVersion")), c.getString(c.getColumnIndex("upgradeStatus")), c.getString(c.getColumnIndex("upgradeVersion")));
        int permissions = c.getInt(c.getColumnIndex("activePermissions"));
        int keys = c.getInt(c.getColumnIndex("availableKeyCount"));
        int invites = c.getInt(c.getColumnIndex("pendingPermissions"));
        int totalKeys = c.getInt(c.getColumnIndex("totalKeyCount"));
        int battery = c.getInt(c.getColumnIndex("batteryLevel"));
        int charging = c.getInt(c.getColumnIndex("batteryChargeStatus"));
        int power = c.getInt(c.getColumnIndex("mainPowerStatus"));
        return new DeviceInfoRecord(id, name, brand, firmware, hardwareType, permissions, keys, invites, totalKeys, battery, ChargingState.Companion.fromInt(charging), ConnectionState.Companion.fromInt(power));
    }

    public static Set<LockInfo> loadLocks(SecureDatabase db) {
        // The set is sorted by the records' LockInfo ordering, so locks that compare equal
        // collapse to one.
        Set<LockInfo> result = new TreeSet();
        Cursor lockCursor = db.query("Locks", null, null);
        if (lockCursor != null) {
            for (int lockId = 0; lockId < lockCursor.getCount(); lockId++) {
                lockCursor.moveToPosition(lockId);
                DeviceInfoRecord lock = parseLock(lockCursor);
                // Uses the same cursor row; a lock without a stored bolt state passes null.
                lock.onDeviceEvent(BoltStateRecord.parseBoltState(lockCursor));
                // The lock id is quoted and escaped before being joined into the where clause.
                android.database.Cursor permissionCursor = db.query("LockFeatures", null, "lock_id=" + DatabaseUtils.sqlEscapeString(lock.getId()));
                lock.setFeatures(LockFeatureRecord.loadFeatures(permissionCursor));
                permissionCursor.close();
                lock.setPermissions(PermissionRecord.loadPermissions(db, lock.getId()));
                result.add(lock);
            }
            lockCursor.close();
        }
        return result;
    }
}
