package com.nortafen.sdk.support.protocol.model.command

import java.util.Deque

/**
 * Implementations give the head as current and everything after it as remaining.
 */
interface CommandSequence {

    /**
     * @return Remaining commands in the sequence
     */
    val remaining: Deque<Command>

    /**
     * @return Current command
     */
    val current: Command
}
