/*
 * Writes a deserialized key grantee's id, username and, if a profile is present, names into
 * ContentValues under grantee_ column keys.
 */
package com.nortafen.sdk.residential.network.legacy.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class KeyRecipient {
    @SerializedName("id") public String id;
    @SerializedName("username") public String username;
    @SerializedName("profile") public Profile profile;

    public void toContentValues(ContentValues values) {
        values.put("grantee_id", id);
        values.put("grantee_username", username);
        // Without a profile the two name columns are left out rather than written as null.
        if (profile != null) {
            values.put("grantee_firstname", profile.firstName);
            values.put("grantee_lastname", profile.lastName);
        }
    }
}
