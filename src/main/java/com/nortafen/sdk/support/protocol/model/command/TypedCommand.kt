package com.nortafen.sdk.support.protocol.model.command

import com.nortafen.sdk.support.protocol.model.DeviceInfo2

class TypedCommand(override val type : Byte,
                        private val condition: Condition?
) : Command {

    /**
     * With no condition, the command is never applicable.
     */
    constructor(type : Byte) : this(type, null)

    fun interface Condition {

        fun test(connectionInfo: DeviceInfo2): Boolean
    }

    override fun isApplicable(connectionInfo: DeviceInfo2): Boolean {
        return condition?.test(connectionInfo) ?: false
    }
}
