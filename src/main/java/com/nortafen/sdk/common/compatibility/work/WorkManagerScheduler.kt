/*
 * Schedules the injected worker class through WorkManager as a one-shot or periodic request, each
 * carrying the shared constraints and one tag. Requests are enqueued as unique work named after
 * that tag with REPLACE, so WorkManager drops existing work of that name before adding the new
 * request. Finished work is pruned first, and cancel removes everything carrying the tag.
 */
package com.nortafen.sdk.common.compatibility.work

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.nortafen.sdk.common.compat.ScheduleParams
import com.nortafen.sdk.common.compat.ScheduleParams.IntervalType
import com.nortafen.sdk.common.compatibility.usecase.Scheduler
import java.util.UUID

class WorkManagerScheduler(
    private val workManager: WorkManager,
    private val constraints: Constraints,
    private val workerClass: Class<out ListenableWorker>,
) : Scheduler {

    companion object {
        private const val TAG = "unikey://compatibility"
    }


    override fun schedule(scheduleParams: ScheduleParams) {
        // For PERIODIC, duration is the repeat interval, and ONE_SHOT ignores it here. The same
        // duration also serves as the initial delay when hasInitialDelay is set. Example: PERIODIC
        // with a 6-hour duration and a delay first runs after about 6 hours, then about every 6
        // hours.
        val workRequestBuilder: WorkRequest.Builder<*, *> = when (scheduleParams.intervalType) {
            IntervalType.PERIODIC -> {
                PeriodicWorkRequest.Builder(workerClass, scheduleParams.duration)
            }
            IntervalType.ONE_SHOT -> {
                OneTimeWorkRequest.Builder(workerClass)
            }
        }
            .setConstraints(constraints)
            .addTag(TAG)

        if (scheduleParams.hasInitialDelay) {
            workRequestBuilder.setInitialDelay(scheduleParams.duration)
        }

        enqueue(workRequestBuilder.build())
    }

    override fun cancel() {
        // Matching by tag covers every request this class enqueued, whether one-shot or periodic.
        workManager.cancelAllWorkByTag(TAG)
    }


    private fun enqueue(workRequest: WorkRequest) {
        // pruneWork deletes records of finished work from WorkManager's database before the new
        // request is added.
        workManager.pruneWork()
        setRequestId(workRequest.id)
        when (workRequest) {
            is OneTimeWorkRequest ->
                workManager.enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, workRequest)
            is PeriodicWorkRequest ->
                workManager.enqueueUniquePeriodicWork(
                    TAG, ExistingPeriodicWorkPolicy.REPLACE, workRequest
                )
        }
    }

    fun setRequestId(id: UUID) {
        // The request id is currently not recorded.
    }
}
