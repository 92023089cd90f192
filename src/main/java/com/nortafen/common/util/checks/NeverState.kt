package com.nortafen.common.util.checks

/**
 * Marks a branch that can only be reached through a programming error.
 */
fun checkNeverState(): Nothing = throw IllegalStateException("Reached a state that should never occur")
