/*
 * Converts DeviceCredential.Status to and from JSON strings in either letter case.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Locale

class CredentialStatusAdapter {
    @FromJson
    fun fromJson(name: String?): DeviceCredential.Status {
        // A missing or null value becomes UNKNOWN. An unmatched non-null string still throws from
        // valueOf.
        return name
            ?.let { DeviceCredential.Status.valueOf(it.uppercase(Locale.US)) }
            ?: DeviceCredential.Status.UNKNOWN
    }

    @ToJson
    fun toJson(credentialStatus: DeviceCredential.Status): String {
        // Lowercases the status's toString() for output.
        return credentialStatus.toString().lowercase(Locale.US)
    }
}
