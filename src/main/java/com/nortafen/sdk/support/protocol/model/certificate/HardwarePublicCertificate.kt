/*
 * Makes a hardware public-key TLV container Parcelable, so it can cross Android process or
 * component boundaries. writeToParcel writes the encoded length as an int and then the bytes. The
 * Parcel constructor reads that same layout back through ParcelBytes.readBytes and re-parses it as
 * TLV. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.nortafen.sdk.support.protocol.model.certificate

import android.os.Parcel
import android.os.Parcelable
import app.util.HexFormatter

class HardwarePublicCertificate : TlvContainer, Parcelable {
    constructor(bytes: ByteArray) : super(bytes)

    /**
     * Must mirror writeToParcel: an int length first, then exactly that many bytes, or the read
     * misaligns.
     */
    constructor(parcel: Parcel) : this(ParcelBytes.readBytes(parcel))

    /**
     * The hardware's public key, under tag 0x35 as in the session's public key certificate.
     */
    val publicKey: ByteArray?
        get() = getValue(0x35.toByte())

    // Length-prefixed, as read back by ParcelBytes.readBytes
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Encodes the current entries, so tags changed after construction are written too.
        val bytes = encode()
        parcel.writeInt(bytes.size)
        parcel.writeByteArray(bytes)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toEncodedString(): String {
        return HexFormatter.encodeToString(encode())
    }

    companion object {
        @JvmField val CREATOR: CertificateCreator = CertificateCreator()
    }

    class CertificateCreator : Parcelable.Creator<HardwarePublicCertificate> {
        override fun createFromParcel(parcel: Parcel): HardwarePublicCertificate {
            return HardwarePublicCertificate(parcel)
        }

        override fun newArray(size: Int): Array<HardwarePublicCertificate?> {
            return arrayOfNulls(size)
        }
    }
}
