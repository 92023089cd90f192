/*
 * Holds the outcome of enrolling a lock, namely its id, device version, three certificate values
 * and a private secret, and carries it between Android components as a Parcelable. writeToParcel
 * and the companion CREATOR must write and read the six values in the same order, so any change to
 * one needs the same change in the other. equals and hashCode cover all six fields, including the
 * secret, while toString hides the secret.
 */
package com.nortafen.sdk.support.protocol.callback.model

import android.os.Parcel
import android.os.Parcelable
import com.nortafen.sdk.support.protocol.model.certificate.HardwarePublicCertificate
import java.util.UUID

class LockEnrollResult(
    val lockId: UUID,
    val deviceVersion: String,
    val deviceCert: String,
    val hardwareCert: HardwarePublicCertificate,
    val sessionCert: String,
    private val secret: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order here (UUID, version, device cert, hardware cert, session cert, secret) is the
        // order createFromParcel reads back.
        out.writeSerializable(this.lockId)
        out.writeString(this.deviceVersion)
        out.writeString(this.deviceCert)
        // Written as a nested Parcelable, so the reader uses readParcelable with this class's
        // class loader to rebuild it.
        out.writeParcelable(this.hardwareCert, flags)
        out.writeString(this.sessionCert)
        out.writeString(this.secret)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LockEnrollResult) return false

        if (lockId != other.lockId) return false
        if (deviceVersion != other.deviceVersion) return false
        if (deviceCert != other.deviceCert) return false
        if (hardwareCert != other.hardwareCert) return false
        if (sessionCert != other.sessionCert) return false
        if (secret != other.secret) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lockId.hashCode()
        result = 31 * result + deviceVersion.hashCode()
        result = 31 * result + deviceCert.hashCode()
        result = 31 * result + hardwareCert.hashCode()
        result = 31 * result + sessionCert.hashCode()
        result = 31 * result + secret.hashCode()
        return result
    }

    override fun toString(): String {
        // The secret is printed as *** so logging this object never reveals it.
        return "LockEnrollResult(lockId=$lockId, deviceVersion=$deviceVersion, deviceCert=$deviceCert, hardwareCert=$hardwareCert, sessionCert=$sessionCert, secret=***)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LockEnrollResult> = LockEnrollResultCreator()

        private class LockEnrollResultCreator : Parcelable.Creator<LockEnrollResult> {
            override fun createFromParcel(parcel: Parcel): LockEnrollResult {
                // Each !! throws if the parcel holds a null in that slot, and the cast throws if
                // the first value is not a UUID, so a malformed parcel fails here.
                return LockEnrollResult(
                    parcel.readSerializable() as UUID,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(LockEnrollResult::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<out LockEnrollResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
