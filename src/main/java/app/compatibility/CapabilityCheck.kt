/*
 * Turns the Bluetooth advertising capability, the server reachability flag and the device's
 * compatibility flags into one CompatibilityResult. determineCompatibility waits for the
 * asynchronous peripheral-mode query and maps its value, while the other inputs are fixed at
 * construction.
 */
package app.compatibility

import app.compatibility.CompatibilityResult.COMPLETE
import app.compatibility.CompatibilityResult.INCOMPATIBLE
import app.compatibility.CompatibilityResult.PARTIAL
import app.compatibility.CompatibilityResult.UNKNOWN_BLUETOOTH
import app.compatibility.CompatibilityResult.UNKNOWN_DEVICE
import app.compatibility.CompatibilityResult.UNKNOWN_SERVER
import com.nortafen.common.compatibility.bluetooth.BleDevice
import com.nortafen.common.compatibility.bluetooth.BluetoothCapability
import com.nortafen.sdk.common.compat.model.DeviceCompatibilityInfo
import io.reactivex.Single

class CapabilityCheck(
    private val serverAvailable: Boolean,
    private val supportFlags: DeviceCompatibilityInfo?,
    private val bleDevice: BleDevice
)
{

    fun determineCompatibility(): Single<CompatibilityResult>
    {
        return bleDevice.supportsPeripheralMode.map { supportLevel -> mapCapability(supportLevel) }
    }

    private fun DeviceCompatibilityInfo.hasAnySupport(): Boolean =
        hasAdvertiseLimitation || hasScanningLimitation || hasDurationLimitation

    /**
     * Branches are tried in order, so Bluetooth state outranks the server: an unavailable
     * capability with serverAvailable false yields INCOMPATIBLE, not UNKNOWN_SERVER.
     */
    private fun mapCapability(advertising: BluetoothCapability): CompatibilityResult = when
    {
        advertising.isUnknown     -> UNKNOWN_BLUETOOTH
        advertising.isUnavailable -> INCOMPATIBLE
        !serverAvailable          -> UNKNOWN_SERVER
        else                      -> when (supportFlags?.hasAnySupport())
        {
            true  -> PARTIAL
            false -> COMPLETE
            // Reached only when serverAvailable is true and no flags object was given.
            null  -> UNKNOWN_DEVICE
        }
    }
}
