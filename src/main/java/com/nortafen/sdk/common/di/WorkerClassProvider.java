/*
 * Dagger factory whose get() returns the worker class that NetworkModule.provideWorkerClass names.
 * It throws if that class is null.
 */
package com.nortafen.sdk.common.di;

import androidx.work.ListenableWorker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkerClassProvider implements Factory<Class<? extends ListenableWorker>> {
    public static Class<? extends ListenableWorker> provideWorkerClass() {
        Class<? extends ListenableWorker> provided = NetworkModule.provideWorkerClass();
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }

    @Override
    public Class<? extends ListenableWorker> get() {
        return provideWorkerClass();
    }
}
