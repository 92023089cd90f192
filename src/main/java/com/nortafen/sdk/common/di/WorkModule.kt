package com.nortafen.sdk.common.di

import android.content.Context
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.DelegatingWorkerFactory
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.WorkerFactory

/**
 * Factory functions for work-related dependencies.
 */
abstract class WorkModule {

    companion object {
        /**
         * Create the [Constraints] required for work operations.
         */
        @JvmStatic
        fun provideConstraints(): Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()

        /**
         * Provide the [WorkManager] for [context]; [workerFactory] joins the worker factory of the
         * application's WorkManager configuration.
         */
        @JvmStatic
        fun provideWorkManager(context: Context, workerFactory: WorkerFactory): WorkManager {
            ((context.applicationContext as? Configuration.Provider)
                ?.workManagerConfiguration?.workerFactory as? DelegatingWorkerFactory)
                ?.addFactory(workerFactory)
            return WorkManager.getInstance(context)
        }
    }
}
