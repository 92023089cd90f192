/*
 * Maps capabilities between JSON strings and enums, so that Moshi parses through CapabilityJson.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Locale

class CapabilityJsonAdapter {
    @FromJson
    fun fromJson(capabilityJson: CapabilityJson): Capability {
        // "software_update" is uppercased to "SOFTWARE_UPDATE" before valueOf. Unmatched text
        // throws IllegalArgumentException.
        val type = Capability.CapabilityType.valueOf(capabilityJson.type.uppercase(Locale.ROOT))
        val status =
            Capability.CapabilityStatus.valueOf(capabilityJson.status.uppercase(Locale.ROOT))

        return Capability(type, status)
    }

    @ToJson
    fun toJson(capability: Capability) =
        CapabilityJson(capability.type.toString(), capability.status.toString())
}
