/*
 * Holds a command type, an integer status and a flag for whether a new command was issued, and
 * carries them across Android Parcel boundaries. Equality and hashing compare all three fields.
 * writeToParcel and Creator.createFromParcel must use the same field order: type by enum name,
 * then status, then the flag as 1 or 0.
 */
package com.nortafen.sdk.residential.network.common.model

import android.os.Parcel
import android.os.Parcelable
import app.lock.command.CommandType

class GatewayCommand(private val type: CommandType, private val status: Int, private val newCommandIssued: Boolean):Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GatewayCommand) return false

        if (type != other.type) return false
        if (status != other.status) return false
        if (newCommandIssued != other.newCommandIssued) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + status.hashCode()
        // The flag adds 1 or 0, so two commands that differ only in the flag get hash codes one
        // apart.
        result = 31 * result + (if (newCommandIssued) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GatewayCommand(type=$type, status=$status, isNewCommandIssued=$newCommandIssued)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by its name, so valueOf in createFromParcel throws if the reading
        // side's CommandType has no constant with that name.
        parcel.writeString(type.name)
        parcel.writeInt(status)
        parcel.writeInt(if(newCommandIssued) 1 else 0);
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GatewayCommand> = Creator()
    }

    class Creator : Parcelable.Creator<GatewayCommand>{
        override fun createFromParcel(parcel: Parcel): GatewayCommand {
            return GatewayCommand(
                    CommandType.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GatewayCommand?> {
            return arrayOfNulls(size)
        }
    }
}
