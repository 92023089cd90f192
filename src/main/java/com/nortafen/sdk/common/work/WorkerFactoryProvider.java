/*
 * Injection factory that builds a CompositeWorkerFactory from the set of WorkerFactory objects
 * supplied by an injected Provider.
 */
package com.nortafen.sdk.common.work;

import androidx.work.WorkerFactory;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class WorkerFactoryProvider implements Factory<CompositeWorkerFactory> {
  private final Provider<Set<WorkerFactory>> workerFactories;

  public WorkerFactoryProvider(Provider<Set<WorkerFactory>> workerFactories) {
    this.workerFactories = workerFactories;
  }

  public static WorkerFactoryProvider create(Provider<Set<WorkerFactory>> workerFactories) {
    return new WorkerFactoryProvider(workerFactories);
  }

  public static CompositeWorkerFactory newInstance(Set<WorkerFactory> workerFactories) {
    return new CompositeWorkerFactory(workerFactories);
  }

  @Override
  public CompositeWorkerFactory get() {
    // Reads the set from the provider on every call and wraps it in a new CompositeWorkerFactory,
    // so each call yields a separate instance.
    return newInstance(workerFactories.get());
  }
}
