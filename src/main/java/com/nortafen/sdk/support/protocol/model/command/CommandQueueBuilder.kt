package com.nortafen.sdk.support.protocol.model.command

import app.events.EventTags
import app.events.Logger
import java.util.Deque
import java.util.LinkedList

/**
 * Holds two command sets and hands out a snapshot of one of them. setCommands and
 * setTargetCommands each replace their own queue. setUseTarget chooses which queue build() copies
 * into a new QueueSequence. Every public member is synchronized on the builder, and each sequence
 * owns its own list. A later set call therefore does not change sequences already built, and the
 * set that is not selected stays intact.
 */
class CommandQueueBuilder : CommandBuilder {

    private val defaultQueue: Deque<Command> = LinkedList<Command>()
    private val targetQueue: Deque<Command> = LinkedList<Command>()
    private var useTarget: Boolean = false

    /**
     * Formats each type as unsigned two-digit hex, so a byte of -80 logs as 0xB0.
     */
    private fun joinTypes(array: Array<out Command>): String {
        return array.joinToString(", "){
            String.format("0x%02X", it.type.toInt() and 0xFF)
        }
    }

    @Synchronized
    override fun setCommands(vararg commands: Command) {
        Logger.log(
            EventTags.PROTOCOL,
            "Setting commands to: ${joinTypes(commands)}"
        )
        // Clearing first means each call replaces the previous set rather than appending to it.
        defaultQueue.clear()
        for (command in commands) {
            defaultQueue.add(command)
        }
    }

    @Synchronized
    override fun setTargetCommands(vararg commands: Command) {
        Logger.log(
            EventTags.PROTOCOL,
            "Setting target commands to: ${joinTypes(commands)}"
        )
        targetQueue.clear()
        for (command in commands) {
            targetQueue.add(command)
        }
    }

    @Synchronized
    override fun build(): CommandSequence {
        // Reads the flag through the synchronized getter. The lock is reentrant, so this call
        // cannot deadlock inside build().
        if (isUseTarget) {
            Logger.log(EventTags.PROTOCOL, "Creating instance of target commands")
            return QueueSequence(targetQueue)
        } else {
            Logger.log(EventTags.PROTOCOL, "Creating instance of default commands")
            return QueueSequence(defaultQueue)
        }
    }

    @Synchronized
    override fun setUseTarget(useTarget: Boolean) {
        this.useTarget = useTarget
    }

    @get:Synchronized
    val isUseTarget: Boolean
        get() = useTarget


    /**
     * A fixed snapshot of commands, where the head is the current command and the rest are still
     * to come.
     */
    class QueueSequence(commandQueue: Deque<Command>) : CommandSequence {

        private val commands: Deque<Command> = LinkedList()


        init {
            // Falling back to a single command means the sequence is never empty, so current
            // always has a first element.
            if (!commandQueue.isEmpty()) {
                commands.addAll(commandQueue)
            } else {
                // empty sequence falls back to a single command of type 0
                commands.add(TypedCommand(0))
            }
        }

        @get:Synchronized
        override val remaining: Deque<Command>
            /**
             * @return Remaining commands in the sequence
             */
            get() {
                // Works on a copy, so reading remaining never consumes the sequence. For [A, B, C]
                // it returns [B, C], and for a single command it returns an empty deque.
                val remaining: Deque<Command> = LinkedList(
                    commands
                )
                remaining.poll()
                return remaining
            }

        @get:Synchronized
        override val current: Command
            /**
             * @return Current command
             */
            get() = commands.first
    }
}
