/*
 * Writes a deserialized key grantor's id, username and, if a profile is present, names into
 * ContentValues under grantor_ column keys.
 */
package com.nortafen.sdk.residential.network.legacy.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class KeyOwner {
    @SerializedName("id") public String id;
    @SerializedName("username") public String username;
    @SerializedName("profile") public Profile profile;

    public void toContentValues(ContentValues values) {
        values.put("grantor_id", id);
        values.put("grantor_username", username);
        // Without a profile the two name columns are left out rather than written as null.
        if (profile != null) {
            values.put("grantor_firstname", profile.firstName);
            values.put("grantor_lastname", profile.lastName);
        }
    }
}
