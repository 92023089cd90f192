/*
 * Dagger factory for WorkManager. Each get() fetches a Context and a WorkerFactory, then passes
 * them to WorkModule.provideWorkManager, which sets up WorkManager with that factory.
 */
package com.nortafen.sdk.common.di;

import android.content.Context;

import androidx.work.WorkManager;
import androidx.work.WorkerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkManagerProvider implements Factory<WorkManager> {
    private final Provider<Context> contextProvider;
    /**
     * The worker factory passed to WorkModule, which uses it to build the app's workers.
     */
    private final Provider<WorkerFactory> workerFactoryProvider;

    public WorkManagerProvider(Provider<Context> contextProvider, Provider<WorkerFactory> workerFactoryProvider) {
        this.contextProvider = contextProvider;
        this.workerFactoryProvider = workerFactoryProvider;
    }

    public static WorkManagerProvider of(Provider<Context> contextProvider, Provider<WorkerFactory> workerFactoryProvider) {
        return new WorkManagerProvider(contextProvider, workerFactoryProvider);
    }

    public static WorkManager provide(Context context,
            WorkerFactory workerFactory) {
        // A null WorkManager from the module throws here.
        WorkManager provided = WorkModule.provideWorkManager(context, workerFactory);
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public WorkManager get() {
        // Context is resolved before the WorkerFactory on each call.
        return provide(contextProvider.get(), workerFactoryProvider.get());
    }
}
