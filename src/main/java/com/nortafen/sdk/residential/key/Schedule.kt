/*
 * Sealed base for schedules; hashCode is abstract, so each concrete subclass must define its own.
 */
package com.nortafen.sdk.residential.key

sealed class Schedule {
    abstract override fun hashCode(): Int
}
