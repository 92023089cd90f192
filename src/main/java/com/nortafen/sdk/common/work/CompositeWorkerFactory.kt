/*
 * Lets WorkManager use several WorkerFactory instances by asking each child for the named worker.
 * It returns the first non-null worker, or null when no child can build it.
 */
package com.nortafen.sdk.common.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

class CompositeWorkerFactory(
    private val childWorkerFactories: Set<WorkerFactory>
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Every child is called even after one succeeds. The Set's iteration order decides which
        // worker is returned.
        val suppliers: MutableList<ListenableWorker> = mutableListOf()
        for (factory in childWorkerFactories) {
            factory.createWorker(
                appContext,
                workerClassName,
                workerParameters,
            )?.also {
                suppliers.add(it)
            }
        }
        return suppliers.firstOrNull()
    }
}
