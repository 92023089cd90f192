/*
 * Carries one setting as an integer type plus raw bytes and lets it pass through Android Parcels.
 * Equality and hashing compare the byte array by content, so two settings holding equal bytes in
 * separate arrays are equal.
 */
package com.nortafen.sdk.common

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays

class DeviceSetting(val settingType: Int, val data: ByteArray) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as DeviceSetting

        if (settingType != other.settingType) return false
        if (!Arrays.equals(data, other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = settingType
        // Hashing by array content keeps hashCode consistent with the content-based equals.
        result = 31 * result + Arrays.hashCode(data)
        return result
    }

    override fun describeContents() = 0

    override fun toString(): String {
        return "DeviceSetting(settingType=$settingType, data=${data.contentToString()})"
    }

    /**
     * The int is written first and then the bytes, the exact order createFromParcel reads them
     * back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(settingType)
        parcel.writeByteArray(data)
    }

    companion object CREATOR : Parcelable.Creator<DeviceSetting> {
        override fun createFromParcel(parcel: Parcel): DeviceSetting {
            return DeviceSetting(
                parcel.readInt(),
                parcel.createByteArray())
        }

        override fun newArray(size: Int): Array<DeviceSetting?> {
            return arrayOfNulls(size)
        }
    }
}
