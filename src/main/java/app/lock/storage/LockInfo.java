/*
 * Contract for a stored lock: its id, an ordering, and permission lookup by entry.
 */
package app.lock.storage;

import app.device.info.PermissionRecord;

public interface LockInfo extends Comparable<LockInfo> {
    String getId();

    PermissionRecord findPermission(String entry);
}
