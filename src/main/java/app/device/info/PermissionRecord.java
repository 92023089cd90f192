/*
 * Loads the permission rows of one lock from the encrypted database into records. Each row is read
 * column by column into a wide constructor, which checks that the lock id parses as a UUID but
 * keeps only the permission id and the grantee id.
 */
package app.device.info;

import android.database.DatabaseUtils;

import androidx.annotation.NonNull;

import com.nortafen.sdk.common.database.SecureDatabase;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.sqlcipher.Cursor;

public class PermissionRecord {
    private String granteeId;
    private String id;

    /**
     * Names, usernames, type, status and the date strings are accepted but not stored in fields.
     */
    public PermissionRecord(String id, String lockId, String name, String type, String status, String granteeId, String granteeFirstName, String granteeLastName, String granteeUsername, String grantorId, String grantorFirstName, String grantorLastName, String grantorUsername, String start, String end, String validTo, String validFrom, String expiry) {
        this.id = id;
        // Fails on a lock id that is not a UUID.
        UUID.fromString(lockId);
        this.granteeId = granteeId;
    }

    @NonNull
    public static PermissionRecord parsePermission(@NonNull Cursor p) {
        String id = p.getString(p.getColumnIndex("_id"));
        String lockId = p.getString(p.getColumnIndex("lock_id"));

        String type = p.getString(p.getColumnIndex("type"));
        String name = p.getString(p.getColumnIndex("name"));
        String status = p.getString(p.getColumnIndex("status"));

        String granteeId = p.getString(p.getColumnIndex("grantee_id"));
        String granteeFirstName = p.getString(p.getColumnIndex("grantee_firstname"));
        String granteeLastName = p.getString(p.getColumnIndex("grantee_lastname"));
        String granteeUsername = p.getString(p.getColumnIndex("grantee_username"));

        String grantorId = p.getString(p.getColumnIndex("grantor_id"));
        String grantorFirstName = p.getString(p.getColumnIndex("grantor_firstname"));
        String grantorLastName = p.getString(p.getColumnIndex("grantor_lastname"));
        String grantorUsername = p.getString(p.getColumnIndex("grantor_username"));

        String start = p.getString(p.getColumnIndex("start"));
        String end = p.getString(p.getColumnIndex("end"));
        String validTo = p.getString(p.getColumnIndex("validTo"));
        String validFrom = p.getString(p.getColumnIndex("validFrom"));
        String expiry = p.getString(p.getColumnIndex("expiry"));

        return new PermissionRecord(id, lockId, name, type, status,
                granteeId, granteeFirstName, granteeLastName, granteeUsername,
                grantorId, grantorFirstName, grantorLastName, grantorUsername,
                start, end, validTo, validFrom, expiry);
    }

    /**
     * Package-private; the lock loader calls it once per lock, and a null cursor gives an empty
     * set.
     */
    static Set<PermissionRecord> loadPermissions(@NonNull SecureDatabase db, String lockId) {
        // Escaping quotes the lock id, so a value containing a quote cannot break out of the where
        // clause.
        Cursor cursor = db.query("permissions", null, "lock_id=" + DatabaseUtils.sqlEscapeString(lockId));
        // PermissionRecord does not override equals, so each row adds a separate element even when
        // two rows hold the same id.
        Set<PermissionRecord> result = new HashSet<>();
        if (cursor != null) {
            int pc = cursor.getCount();
            for (int p = 0; p < pc; ++p) {
                cursor.moveToPosition(p);
                result.add(parsePermission(cursor));
            }
            cursor.close();
        }
        return result;
    }

    public String getGranteeId() {
        return this.granteeId;
    }

    public String getId() {
        return this.id;
    }
}
