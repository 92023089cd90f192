/*
 * Pairs a door percentage with a DoorChangeType and parcels them as an int followed by the enum
 * constant's name. The creator reads the two values back in that order and rebuilds the enum with
 * valueOf, so renaming a constant breaks reading parcels written under the old name. equals and
 * hashCode use both fields.
 */
package com.nortafen.sdk.support.protocol.model

import android.os.Parcel
import android.os.Parcelable

class DoorPosition(private val percentage: Int, private val change: DoorChangeType) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoorPosition) return false

        if (percentage != other.percentage) return false
        if (change != other.change) return false

        return true
    }

    override fun hashCode(): Int {
        var result = percentage.hashCode()
        result = 31 * result + change.hashCode()
        return result
    }

    override fun toString(): String {
        return "DoorPosition(percentage=$percentage, change=$change)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.percentage)
        // Writing the enum by name keeps the parcel readable when constants are reordered, though
        // not when they are renamed.
        out.writeString(this.change.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoorPosition> = DoorPositionCreator()

        private class DoorPositionCreator : Parcelable.Creator<DoorPosition> {
            override fun createFromParcel(parcel: Parcel): DoorPosition {
                // valueOf throws IllegalArgumentException for an unknown name, and !! throws on a
                // null string.
                return DoorPosition(
                    parcel.readInt(),
                    DoorChangeType.valueOf(
                        parcel.readString()!!
                    )
                )
            }

            override fun newArray(size: Int): Array<out DoorPosition?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This is a shared instance with percentage -1 and UNKNOWN. Because equals compares
         * fields, any DoorPosition(-1, UNKNOWN) is equal to it.
         */
        val unknownPosition = DoorPosition(-1, DoorChangeType.UNKNOWN)
    }
}
