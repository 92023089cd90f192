/*
 * Wraps SharedPreferences for reading and writing string values by key.
 */
package app.lock.storage;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreferenceStore {
    private SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Nullable
    public String getString(@NonNull String key) {
        // Returns null when the key was never written.
        return this.preferences.getString(key, (String) null);
    }

    public void putString(@NonNull String key, @Nullable String value) {
        // apply updates memory at once and writes to disk in the background; a null value removes
        // the key.
        this.preferences.edit().putString(key, value).apply();
    }
}
