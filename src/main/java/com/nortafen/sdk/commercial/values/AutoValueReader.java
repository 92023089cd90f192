/*
 * Abstract reader description that is both a ReaderInfo and Parcelable; it re-declares the
 * interface getters as abstract and offers two static factories. create builds an
 * AutoValue_AutoValueReader but returns it typed as ReaderInfo. jsonAdapter returns a fresh Moshi
 * adapter whose fromJson yields that same concrete class.
 */
package com.nortafen.sdk.commercial.values;

import android.os.Parcelable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.util.UUID;

public abstract class AutoValueReader implements ReaderInfo, Parcelable {

    /**
     * Every reference argument must be non-null, or the constructor throws NullPointerException.
     */
    public static ReaderInfo create(UUID id, String name, Organization organization, String version, String availableUpgradeVersion, boolean upgradeAvailable, String productDescriptor) {
        return new AutoValue_AutoValueReader(id, name, organization, version, availableUpgradeVersion, upgradeAvailable, productDescriptor);
    }

    public static JsonAdapter<AutoValueReader> jsonAdapter(Moshi moshi) {
        return new $AutoValue_AutoValueReader.MoshiJsonAdapter(moshi);
    }

    @Override
    public abstract Organization getOrganization();

    @Override
    public abstract String getAvailableUpgradeVersion();

    @Override
    public abstract boolean getUpgradeAvailable();

    @Override
    public abstract String getProductDescriptor();

    @Override
    public abstract UUID getId();

    @Override
    public abstract String getName();

    @Override
    public abstract String getVersion();
}
