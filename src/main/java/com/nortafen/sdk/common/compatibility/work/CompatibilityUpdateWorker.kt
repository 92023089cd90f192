/*
 * Background WorkManager job that stores the injected device model through the compatibility use
 * case. Completion of storeDevice maps to a success result. Any error is logged and mapped to a
 * failure result, so the returned Single itself does not error.
 */
package com.nortafen.sdk.common.compatibility.work

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.events.Logger
import com.nortafen.sdk.common.compat.model.DeviceModel
import com.nortafen.sdk.common.compatibility.usecase.DeviceCompatibilityUseCase
import io.reactivex.Single

class CompatibilityUpdateWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val deviceModel: DeviceModel,
    private val deviceCompatibilityUseCase: DeviceCompatibilityUseCase,
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        return deviceCompatibilityUseCase.storeDevice(deviceModel)
            .toSingle {
                reportSuccess()
            }
            .onErrorReturn(::reportFailure)
    }

    /**
     * Returns failure rather than retry, so WorkManager marks this attempt failed instead of
     * backing off and rerunning it.
     */
    private fun reportFailure(throwable: Throwable): Result {
        Logger.logThrowable(throwable)
        throwable.printStackTrace()
        return Result.failure()
    }

    private fun reportSuccess(): Result {
        Logger.logInfo("Scheduled compatibility update is successful")
        return Result.success()
    }
}
