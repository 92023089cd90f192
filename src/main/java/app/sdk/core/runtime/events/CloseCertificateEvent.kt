package app.sdk.core.runtime.events

import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer

/**
 * The close certificate sent to a lock when the connection is killed, handed to the event
 * dispatcher for the log.
 */
class CloseCertificateEvent(val certificate: TlvContainer) {
    override fun toString(): String = "Close certificate: $certificate"
}
