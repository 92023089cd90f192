/*
 * Chain step that posts a LockInfoCertificate to LockInfoListener when the certificate's optional
 * value is at least 3 and the session records an available hardware feature of type 16384, then
 * forwards the certificate in every case.
 */
package com.nortafen.sdk.support.protocol.certificate.check

import com.nortafen.sdk.support.protocol.callback.model.LockInfoCertificate
import com.nortafen.sdk.support.protocol.callbacks.LockInfoListener
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus
import com.nortafen.sdk.support.protocol.crypto.SessionState
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate
import java.util.UUID

internal class LockFeatureHandler(
    private val callbackManager: ThrottledEventBus,
    private val connectionInfo: ConnectionInfo,
    private val dataDelegate: SessionState
) : ChainedResultHandler() {

    /**
     * acknowledge runs before toEncodedString, so the encoded text is taken from the certificate
     * after that call; the UUID string identifies the lock.
     */
    private fun createLockFeaturePayload(resultCertificate: ResultCertificate): LockInfoCertificate {
        val macString = connectionInfo.uuid.toString()
        resultCertificate.acknowledge()
        return LockInfoCertificate(macString, resultCertificate.toEncodedString())
    }

    private fun hasFeatureAvailable(mac: UUID): Boolean {
        val lockFeatures = dataDelegate.getHardwareInfos(mac)

        return lockFeatures.any { it.type == 16384 && it.isAvailable }
    }

    override fun handleResult(resultCertificate: ResultCertificate) {
        val optionalValue = resultCertificate.getOptionalValue()
        // Example: a null value or 2 posts nothing; 3 or more posts only when the feature check
        // passes.
        if (optionalValue != null) {
            if (optionalValue >= 3) {
                if (hasFeatureAvailable(connectionInfo.uuid)) {
                    val lockInfo = createLockFeaturePayload(resultCertificate)
                    callbackManager.post(LockInfoListener::class.java, lockInfo)
                }
            }
        }

        successor.handleResult(resultCertificate)
    }
}
