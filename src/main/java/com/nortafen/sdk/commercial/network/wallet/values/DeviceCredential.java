/*
 * Public face of a device credential: abstract getters whose @Json names give the snake_case keys,
 * two enums for the credential's kind and lifecycle state, and two static factories. Callers build
 * values through create, which yields AutoValue_DeviceCredential. They get the Moshi adapter
 * through jsonAdapter, which returns a new adapter on each call.
 */
package com.nortafen.sdk.commercial.network.wallet.values;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.util.List;

public abstract class DeviceCredential {

    public enum CredentialType {
        UNKNOWN,
        RAW,
        WIEGAND44BIT,
        UNIKEYV1,
    }

    public enum Status {
        UNKNOWN,
        DISABLED,
        CREATED,
        REVOKED,
    }

    /**
     * Each key given here must stay equal to the matching entry in the adapter's FIELD_NAMES,
     * which reads and writes keys by its own strings.
     */
    @Json(name = "id")
    public abstract String getId();

    @Json(name = "credential_type")
    public abstract CredentialType getCredentialType();

    @Nullable
    @Json(name = "facility_code")
    public abstract String getFacilityCode();

    @Nullable
    @Json(name = "card_number")
    public abstract String getCardNumber();

    @Nullable
    @Json(name = "credential_data")
    public abstract String getCredentialData();

    @Nullable
    @Json(name = "credential_data_bit_length")
    public abstract Integer getCredentialDataBitLength();

    @Nullable
    @Json(name = "label")
    public abstract String getLabel();

    @Json(name = "organization")
    public abstract Organization getOrganization();

    @Json(name = "capabilities")
    public abstract List<Capability> getCapabilities();

    @Json(name = "status")
    public abstract Status getStatus();

    public static DeviceCredential create(String id, CredentialType credentialType, String facilityCode, String cardNumber, String credentialData, Integer credentialDataBitLength, String label, Organization organization, List<Capability> capabilities, Status status) {
        return new AutoValue_DeviceCredential(id, credentialType, facilityCode, cardNumber, credentialData, credentialDataBitLength, label, organization, capabilities, status);
    }

    public static JsonAdapter<DeviceCredential> jsonAdapter(Moshi moshi) {
        return new AutoValue_DeviceCredential.MoshiJsonAdapter(moshi);
    }
}
