/*
 * Contract for one step in a certificate-processing chain with a linkable successor.
 */
package com.nortafen.sdk.support.protocol.certificate.check

import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate

internal interface ResultHandler {

    fun handleResult(resultCertificate: ResultCertificate)

    fun linkSuccessor(successor: ResultHandler)
}
