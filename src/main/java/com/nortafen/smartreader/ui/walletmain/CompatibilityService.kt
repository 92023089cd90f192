/*
 * Exposes the compatibility scheduler that AccessSdk provides to callers in this package.
 */
package com.nortafen.smartreader.ui.walletmain

import app.compat.DeviceCompatibilityScheduler
import app.pairing.AccessSdk

/**
 * Returns the SDK's compatibility scheduler.
 */
fun getCompatibilityService(): DeviceCompatibilityScheduler {
    return AccessSdk.getCompatibilityService()
}
