/*
 * Holds four permission and key counters read from JSON and writes each into ContentValues under a
 * column key equal to its JSON name.
 */
package com.nortafen.sdk.residential.network.legacy.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Stats {
    /**
     * These are primitive ints, so a counter absent from the JSON stays 0 rather than null.
     */
    @SerializedName("activePermissions") public int activePermissions;
    @SerializedName("pendingPermissions") public int pendingPermissions;
    @SerializedName("availableKeyCount") public int availableKeyCount;
    @SerializedName("totalKeyCount") public int totalKeyCount;

    public void toContentValues(ContentValues values) {
        values.put("activePermissions", activePermissions);
        values.put("pendingPermissions", pendingPermissions);
        values.put("availableKeyCount", availableKeyCount);
        values.put("totalKeyCount", totalKeyCount);
    }
}
