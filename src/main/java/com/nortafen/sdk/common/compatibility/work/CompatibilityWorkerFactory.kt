/*
 * WorkManager factory that builds CompatibilityUpdateWorker with the injected device model and use
 * case. WorkManager's default creation supplies only a context and parameters, so it cannot
 * provide these arguments.
 */
package com.nortafen.sdk.common.compatibility.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.nortafen.sdk.common.compat.model.DeviceModel
import com.nortafen.sdk.common.compatibility.usecase.DeviceCompatibilityUseCase

internal class CompatibilityWorkerFactory(
    private val deviceModel: DeviceModel,
    private val deviceCompatibilityUseCase: DeviceCompatibilityUseCase,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        // A class name that cannot be resolved still yields the compatibility worker.
        val isAssignableFrom = try {
            // True when the named class is CompatibilityUpdateWorker or one of its supertypes. A
            // request naming RxWorker or ListenableWorker also gets this worker, while an
            // unrelated worker class gives false.
            Class
                .forName(workerClassName)
                .isAssignableFrom(CompatibilityUpdateWorker::class.java)
        } catch (ignore: Throwable) {
            true
        }
        return if (isAssignableFrom) {
            CompatibilityUpdateWorker(
                appContext,
                workerParameters,
                deviceModel,
                deviceCompatibilityUseCase,
            )
        } else {
            // Returning null lets WorkManager fall back to other factories or its default
            // creation.
            null
        }
    }
}
