/*
 * Encodes DeviceCredential.CredentialType on the wire as its integer ordinal.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CredentialTypeAdapter {

    // Credential types are sent as ordinals; out-of-range values map to UNKNOWN
    @FromJson
    internal fun fromJson(i: Int): DeviceCredential.CredentialType {
        // Negative numbers and numbers at or above the constant count both fall through to
        // UNKNOWN. For example, with five constants, 5 maps to UNKNOWN.
        return if (DeviceCredential.CredentialType.values().indices.contains(i)) {
            DeviceCredential.CredentialType.values()[i]
        } else DeviceCredential.CredentialType.UNKNOWN
    }

    @ToJson
    internal fun toJson(credentialType: DeviceCredential.CredentialType): Int {
        // Reordering or inserting enum constants changes the numbers sent and read.
        return credentialType.ordinal
    }
}
