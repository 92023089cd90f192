/*
 * Public entry point for organization values. Callers get instances and a Moshi adapter through
 * the two static factories, which return the concrete parcelable subclass and its nested adapter.
 * createOrganization rejects a null id with NullPointerException.
 */
package com.nortafen.sdk.commercial.network.admin.values;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.nortafen.sdk.commercial.values.NamedItem;

public abstract class Organization implements Parcelable, NamedItem {

	public static Organization createOrganization(String id, String name) {
		return new AutoValue_Organization(id, name);
	}

	public static JsonAdapter<Organization> createJsonAdapter(Moshi moshi) {
		return new $AutoValue_Organization.MoshiJsonAdapter(moshi);
	}

	@Json(name = "id")
	public abstract String getId();

	@Json(name = "name")
	@Nullable
	@Override
	public abstract String getName();

}
