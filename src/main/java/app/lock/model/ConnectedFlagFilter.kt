/*
 * Wraps an optional predicate as a Command, with a fixed type byte.
 */
package app.lock.model

import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.command.Command

class ConnectedFlagFilter(
    private val predicate: (() -> Boolean)? = null
) : Command {

    /**
     * A supplied predicate alone decides applicability; without one, Command's inherited rule
     * applies.
     */
    override fun isApplicable(connectionInfo: ConnectionInfo): Boolean {
        val predicateFlag = predicate?.invoke()
        return predicateFlag ?: super.isApplicable(connectionInfo)
    }

    override val type: Byte = 0x12
}
