package com.nortafen.sdk.support.protocol.model.certificate

import android.os.Parcel

object ParcelBytes {
    fun readBytes(parcel: Parcel): ByteArray {
        return readSizedBytes(parcel)
    }

    // Reads an int length followed by that many bytes
    private fun readSizedBytes(parcel: Parcel): ByteArray {
        val len = parcel.readInt()
        // The buffer is sized from the int prefix written ahead of the array.
        val bytes = ByteArray(len)
        parcel.readByteArray(bytes)
        return bytes
    }
}
