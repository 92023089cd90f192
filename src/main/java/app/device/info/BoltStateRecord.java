/*
 * Turns a stored bolt state and its timestamp, read from the current row of an encrypted cursor,
 * into a record, mapping the state text onto the hardware lock states.
 */
package app.device.info;

import app.lock.model.DateParser;

import com.nortafen.sdk.residential.key.Hardware;

import net.sqlcipher.Cursor;

public class BoltStateRecord {

    public BoltStateRecord(String state, String stateTime) {
        // Both strings are run through their converters, but neither result is stored in a field.
        DateParser.parse(stateTime);
        toBoltState(state);
    }

    public static BoltStateRecord parseBoltState(Cursor c) {
        String boltState = c.getString(c.getColumnIndex("boltState"));
        String boltStateTime = c.getString(c.getColumnIndex("boltStateTime"));
        // A row with no bolt state yields null instead of a record; the time column is read either
        // way.
        return boltState == null ? null : new BoltStateRecord(boltState, boltStateTime);
    }

    public static Hardware.State toBoltState(String stateString) {
        // Matching ignores case, so "LockedBoltJam" becomes "lockedboltjam" and maps to
        // JammedLocked; any text not listed falls to Unknown, and a null string throws.
        switch (stateString.toLowerCase()) {
            default:
            case "unknown":
                return Hardware.State.Unknown;
            case "locked":
                return Hardware.State.Locked;
            case "unlocked":
                return Hardware.State.Unlocked;
            case "boltjam":
                return Hardware.State.Jammed;
            case "lockedboltjam":
                return Hardware.State.JammedLocked;
            case "unlockedboltjam":
                return Hardware.State.JammedUnlocked;
        }
    }
}
