/*
 * Reads lock feature rows from a cursor into records of feature type and availability, gathered in
 * a set sorted by type.
 */
package app.device.info;

import android.database.Cursor;

import app.lock.storage.LockFeature;

import java.util.Set;
import java.util.TreeSet;

public class LockFeatureRecord implements LockFeature {
    private boolean available;
    private int type;

    public LockFeatureRecord(int type, boolean isAvaialble) {
        this.available = isAvaialble;
        this.type = type;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public boolean isAvailable() {
        return this.available;
    }

    @Override
    public int compareTo(LockFeature lockFeature) {
        // Ordering, and so sameness inside a TreeSet, depends only on the type.
        return this.type - lockFeature.getType();
    }

    public static Set<LockFeature> loadFeatures(Cursor c) {
        Set<LockFeature> result = new TreeSet<LockFeature>();
        if (c != null) {
            for (int i = 0; i < c.getCount(); ++i) {
                c.moveToPosition(i);
                int type = c.getInt(c.getColumnIndex("feature"));
                // Only the exact text "true" counts as available; "TRUE", "1" or a null cell give
                // false.
                boolean available = "true".equals(c.getString(c.getColumnIndex("available")));
                // A later row whose type is already present is not added, so the first row for
                // each type wins.
                result.add(new LockFeatureRecord(type, available));
            }
        }
        return result;
    }
}
