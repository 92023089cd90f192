package com.nortafen.smartreader.ui.walletmain

import app.compat.DeviceCompatibilityScheduler
import lib.sdk.core.di.SdkComponents

/**
 * Returns the SDK initializer, which also serves as the compatibility scheduler.
 */
fun getCompatibilityService(): DeviceCompatibilityScheduler {
    return SdkComponents.sdkInitializer
}
