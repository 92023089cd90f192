/*
 * Bundles the context, application info and persistent notification with defaults for
 * compatibility scheduling and the current device model; the internal constructor limits creation
 * to this module.
 */
package app.sdk.model

import android.app.Notification
import android.content.Context
import com.nortafen.sdk.common.compat.model.DeviceModel

data class Configuration
    @JvmOverloads
    internal constructor(
        val context: Context,
        val applicationInfo: ApplicationInfo,
        val persistentNotification: Notification,
        val isCompatibilitySchedulingEnabled: Boolean = true,
        val deviceModel: DeviceModel = DeviceModel.createCurrent())
