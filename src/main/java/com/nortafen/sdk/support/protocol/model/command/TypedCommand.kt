/*
 * A command with only a type byte. It applies only when a condition is given and that condition
 * returns true, so the one-argument constructor never applies.
 */
package com.nortafen.sdk.support.protocol.model.command

import com.nortafen.sdk.support.protocol.model.ConnectionInfo

class TypedCommand(override val type : Byte,
                        private val condition: Condition?
) : Command {

    constructor(type : Byte) : this(type, null)

    fun interface Condition {

        fun test(connectionInfo: ConnectionInfo): Boolean
    }

    override fun isApplicable(connectionInfo: ConnectionInfo): Boolean {
        return condition?.test(connectionInfo) ?: false
    }
}
