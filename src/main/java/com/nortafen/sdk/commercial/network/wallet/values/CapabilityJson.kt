/*
 * Raw string form of a capability, which CapabilityJsonAdapter converts to and from Capability.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import androidx.annotation.Keep

@Keep
class CapabilityJson(
    val type: String,
    val status: String
)
