/*
 * Wraps TLV bytes and counts them as acknowledged only when the container's revision equals 34.
 */
package com.nortafen.sdk.support.protocol.model.certificate

class AckCertificate(bs: ByteArray?) : TlvContainer(bs) {

    val isAcknowledged: Boolean
        get() = revision == 34
}
