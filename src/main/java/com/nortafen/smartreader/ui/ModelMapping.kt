/*
 * Copies an UpgradeSession's id, name, organization, version and upgrade fields into a new
 * AutoValueReader through its create factory, in that argument order.
 */
package com.nortafen.smartreader.ui

import com.nortafen.sdk.commercial.model.UpgradeSession
import com.nortafen.sdk.commercial.values.AutoValueReader

fun UpgradeSession.toAutoValueReader(): AutoValueReader {
    return AutoValueReader.create(
        id,
        name,
        organization,
        version,
        availableUpgradeVersion,
        upgradeAvailable,
        productDescriptor
    ) as AutoValueReader
}
