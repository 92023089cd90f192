/*
 * Carries a snapshot of a lock's hardware as a Parcelable: its id, device version, lock state,
 * sequence number, battery level, charging state, main power state and door position.
 * writeToParcel writes each enum by its constant name and then writes the DoorPosition fields
 * inline rather than as a tagged nested Parcelable. The creator reads the values back in exactly
 * that order, using valueOf for the enums and handing the final two values to
 * DoorPosition.CREATOR. equals and hashCode cover all eight fields, so two snapshots that differ
 * only in sequence number are unequal.
 */
package com.nortafen.sdk.support.protocol.model

import android.os.Parcel
import android.os.Parcelable
import app.lock.storage.ChargingState
import app.lock.storage.ConnectionState
import com.nortafen.sdk.residential.key.Hardware
import java.util.UUID

class HardwareInfo(
    val lockId: UUID,
    val deviceVersion: String,
    private val lockState: Hardware.State,
    val sequenceNumber: Long,
    private val batteryLevel: Int,
    private val batteryChargeStatus: ChargingState,
    private val mainPowerStatus: ConnectionState,
    private val doorPosition: DoorPosition
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HardwareInfo) return false

        if (lockId != other.lockId) return false
        if (deviceVersion != other.deviceVersion) return false
        if (lockState != other.lockState) return false
        if (sequenceNumber != other.sequenceNumber) return false
        if (batteryLevel != other.batteryLevel) return false
        if (batteryChargeStatus != other.batteryChargeStatus) return false
        if (mainPowerStatus != other.mainPowerStatus) return false
        if (doorPosition != other.doorPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lockId.hashCode()
        result = 31 * result + deviceVersion.hashCode()
        result = 31 * result + lockState.hashCode()
        result = 31 * result + sequenceNumber.hashCode()
        result = 31 * result + batteryLevel.hashCode()
        result = 31 * result + batteryChargeStatus.hashCode()
        result = 31 * result + mainPowerStatus.hashCode()
        result = 31 * result + doorPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "HardwareInfo(lockId=$lockId, deviceVersion=$deviceVersion, lockState=$lockState, sequenceNumber=$sequenceNumber, batteryLevel=$batteryLevel, batteryChargeStatus=$batteryChargeStatus, mainPowerStatus=$mainPowerStatus, doorPosition=$doorPosition)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order (UUID, version, state name, long, int, charge name, power name, door
        // int, door name) must match createFromParcel exactly.
        out.writeSerializable(this.lockId)
        out.writeString(this.deviceVersion)
        // Enums travel as name strings, for example a state is written as its constant name and
        // read back with Hardware.State.valueOf.
        out.writeString(this.lockState.name)
        out.writeLong(this.sequenceNumber)
        out.writeInt(this.batteryLevel)
        out.writeString(this.batteryChargeStatus.name)
        out.writeString(this.mainPowerStatus.name)
        // DoorPosition is written inline with no class header, so it must be read with
        // DoorPosition.CREATOR.createFromParcel rather than readParcelable.
        doorPosition.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HardwareInfo> = HardwareInfoCreator()

        private class HardwareInfoCreator : Parcelable.Creator<HardwareInfo> {
            override fun createFromParcel(parcel: Parcel): HardwareInfo {
                // Each valueOf throws IllegalArgumentException if the stored name matches no
                // constant, and each !! throws on a null string, so a mismatched parcel fails
                // during construction.
                return HardwareInfo(
                    parcel.readSerializable() as UUID,
                    parcel.readString()!!,
                    Hardware.State.valueOf(
                        parcel.readString()!!
                    ),
                    parcel.readLong(),
                    parcel.readInt(),
                    ChargingState.valueOf(parcel.readString()!!),
                    ConnectionState.valueOf(parcel.readString()!!),
                    DoorPosition.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<out HardwareInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
