package com.nortafen.sdk.common.compat

import java.time.Duration

/**
 * Base scheduling parameter for work.
 *
 * In order to establish a periodic work, the duration needs to be provided and be greater than or equal
 * to 15 minutes.
 *
 * In order to establish a one shot work, it only requires the [ScheduleParams.hasInitialDelay] to be
 * defined.
 *
 * @property intervalType indicates the type of interval - [IntervalType]
 * @property hasInitialDelay indicates whether the initial one shot scheduling will have an initial delay
 * @property duration the interval duration used by workers
 */
data class ScheduleParams(
        val intervalType: IntervalType,
        val hasInitialDelay: Boolean,
        val duration: Duration
) {

    /**
     * Type of interval work.
     */
    enum class IntervalType {
        /** Indicates a periodic work */
        PERIODIC,
        /** Indicates a one shot work */
        ONE_SHOT
    }

    /**
     * Companion object defining the min duration for a periodic work.
     */
    companion object {
        /** Minimal required duration for scheduling a new periodic work */
        private val MIN_PERIODIC_DURATION = Duration.ofMillis(15 * 60 * 1000L)
    }

    /**
     * Requirement check on the [duration] of the periodic work.
     */
    init {
        // Only PERIODIC is checked: 15 * 60 * 1000 = 900,000 ms, so 14 minutes throws and exactly
        // 15 passes. ONE_SHOT accepts any duration, even zero or negative.
        require(intervalType != IntervalType.PERIODIC || duration >= MIN_PERIODIC_DURATION) {
            "Valid duration is required for periodic work"
        }
    }
}
