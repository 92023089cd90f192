package com.nortafen.sdk.support.protocol.model.command

interface CommandBuilder {

    /**
     * Sets the default commands, used unless useTarget is true.
     * They are kept until the next set is passed in.
     */
    fun setCommands(vararg commands: Command)

    /**
     * Sets the target commands, used while useTarget is true.
     * They are kept until the next set is passed in.
     */
    fun setTargetCommands(vararg commands: Command)

    /**
     * Whether build() uses the target commands instead of the
     * default ones. The unused command set is not cleared.
     */
    fun setUseTarget(useTarget: Boolean)


    /**
     * Uses whichever set useTarget selects. Both sets stay stored for later builds.
     */
    fun build(): CommandSequence
}
