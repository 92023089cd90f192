/*
 * Reports whether each requested capability type has at least one AVAILABLE entry in the list;
 * requesting no types returns true.
 */
package com.nortafen.sdk.commercial.network.wallet.values

object CapabilityChecks {
    fun allAvailable(capabilities: List<Capability>, vararg capabilityTypes: Capability.CapabilityType): Boolean {
        return capabilityTypes
            .map { type -> capabilities.any { it.type == type && it.status == Capability.CapabilityStatus.AVAILABLE } }
            .all { it }
    }
}
