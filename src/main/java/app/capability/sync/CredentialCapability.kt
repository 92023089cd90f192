/*
 * Pairs a credential's id with one Capability value as a plain immutable holder.
 */
package app.capability.sync

import com.nortafen.sdk.commercial.network.wallet.values.Capability

internal class CredentialCapability(
    val credentialId: String,
    val capability: Capability
)
