/*
 * Maps each compatibility result to one router dialog, showing a dialog only the first time a
 * result is delivered.
 */
package app.compatibility.ui

import android.content.SharedPreferences
import app.compat.DeviceCompatibilityScheduler
import app.compatibility.CompatibilityResult
import app.compatibility.CompatibilityResult.INCOMPATIBLE
import app.compatibility.CompatibilityResult.PARTIAL
import app.compatibility.CompatibilityResult.UNKNOWN_BLUETOOTH
import app.compatibility.CompatibilityResult.UNKNOWN_DEVICE
import app.compatibility.CompatibilityResult.UNKNOWN_SERVER
import com.nortafen.common.compatibility.bluetooth.BleDevice

class UiCompatibilityHandler(
    compatibilityService: DeviceCompatibilityScheduler,
    bleDevice: BleDevice,
    sharedPreferences: SharedPreferences,
    private val router: CompatibilityDialogRouter
): BaseCompatibilityHandler(compatibilityService, bleDevice, sharedPreferences)
{
    /**
     * Dialogs are dismissed on every call, including repeat results that then show nothing new.
     */
    override fun handleCapability(
        capability: CompatibilityResult,
        capabilityDialogPreviouslyShown: Boolean
    )
    {
        //Clear any dialogs already shown before deciding what to show
        router.dismissDialogs()
        //We only want to show the capability dialog once
        if (!capabilityDialogPreviouslyShown)
        {
            // Because the base class sets the flag after any result, a first COMPLETE result also
            // uses up the single chance; later PARTIAL or INCOMPATIBLE results then only clear
            // dialogs.
            when (capability)
            {
                UNKNOWN_BLUETOOTH -> router.showBluetoothWarning()
                // UNKNOWN_SERVER is also what a failed refresh or fetch produces in the base
                // class.
                UNKNOWN_SERVER    -> router.showDetectFailure()
                UNKNOWN_DEVICE    -> router.showUnknownDevice()
                INCOMPATIBLE      -> router.showIncompatible()
                PARTIAL           -> router.showPartial()
                else              -> Unit
            }
        }
    }
}
