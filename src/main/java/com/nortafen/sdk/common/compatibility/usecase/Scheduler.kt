/*
 * Contract for scheduling work from given ScheduleParams and cancelling it.
 */
package com.nortafen.sdk.common.compatibility.usecase

import com.nortafen.sdk.common.compat.ScheduleParams

interface Scheduler {
    fun schedule(scheduleParams: ScheduleParams)
    fun cancel()
}
