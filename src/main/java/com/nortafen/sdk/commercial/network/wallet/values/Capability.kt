/*
 * Pairs a capability type with a status and passes the pair between Android components as a
 * Parcelable. Both enums print lowercase labels through toString, but the parcel stores enum
 * names. equals and hashCode compare by value.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import android.os.Parcel
import android.os.Parcelable

class Capability(
        val type: CapabilityType,
        val status: CapabilityStatus
) : Parcelable {
    enum class CapabilityType(private val label: String) {
        SOFTWARE_UPDATE("software_update"),
        SETTINGS("settings"),
        PAIR("pair"),
        CARD_DATA("card_data");

        /**
         * CARD_DATA prints as "card_data" while its name stays "CARD_DATA".
         */
        override fun toString() = label
    }

    enum class CapabilityStatus(private val label: String) {
        AVAILABLE("available"),
        UNAVAILABLE("unavailable");

        override fun toString() = label
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Capability) return false

        if (type != other.type) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "Capability(type=$type, status=$status)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes name rather than toString so that valueOf in the creator can read the value back.
        dest.writeString(type.name)
        dest.writeString(status.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Capability> = CapabilityCreator()
    }

    private class CapabilityCreator : Parcelable.Creator<Capability> {
        override fun createFromParcel(source: Parcel): Capability {
            // Reads in the same order as writeToParcel. A null string fails at !!, and an unknown
            // name makes valueOf throw.
            return Capability(
                CapabilityType.valueOf(source.readString()!!),
                CapabilityStatus.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Capability?> {
            return arrayOfNulls(size)
        }
    }
}
