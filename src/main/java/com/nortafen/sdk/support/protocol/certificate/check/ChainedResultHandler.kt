/*
 * Base for chain steps that stores the successor; linkSuccessor must run before any handleResult
 * reads the lateinit successor, or that read throws.
 */
package com.nortafen.sdk.support.protocol.certificate.check

internal abstract class ChainedResultHandler : ResultHandler {
    lateinit var successor: ResultHandler

    override fun linkSuccessor(successor: ResultHandler) {
        this.successor = successor
    }
}
