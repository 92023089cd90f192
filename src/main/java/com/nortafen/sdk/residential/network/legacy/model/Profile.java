/*
 * Holds a first and last name that Gson fills from matching JSON keys.
 */
package com.nortafen.sdk.residential.network.legacy.model;

import com.google.gson.annotations.SerializedName;

public class Profile {
    @SerializedName("firstName") public String firstName;
    @SerializedName("lastName") public String lastName;
}
