/*
 * Runs the second production stage. It waits for the Configuration future, then calls
 * provideReader with its value on the producer's executor and yields a Completable future.
 */
package com.nortafen.smartreader.di;

import app.sdk.model.Configuration;

import java.util.concurrent.Executor;

/**
 * This is the second stage. collectDependencies yields the Configuration future from
 * ServiceCreationProducer, and callProducesMethod initializes the SDK with it.
 */
public final class ServiceStartProducer extends dagger.producers.internal.AbstractProducesMethodProducer<Configuration, io.reactivex.Completable> {
  /**
   * Wrapped so that cancelling this stage does not cancel the Configuration producer, because the
   * component cancels each producer itself.
   */
  private final dagger.producers.Producer<Configuration> serviceProvider;

  private ServiceStartProducer(
      javax.inject.Provider<Executor> executor,
      javax.inject.Provider<dagger.producers.monitoring.ProductionComponentMonitor> monitorProvider,
      dagger.producers.Producer<Configuration> serviceProvider) {
    // The token identifies this class to the monitor.
    super(monitorProvider, dagger.producers.monitoring.ProducerToken.create(ServiceStartProducer.class), executor);
    this.serviceProvider = dagger.producers.internal.Producers.nonCancellationPropagatingViewOf(serviceProvider);
  }

  @Override
  protected com.google.common.util.concurrent.ListenableFuture<Configuration> collectDependencies() {
    // callProducesMethod receives this future's value once it succeeds. If the future fails,
    // provideReader is not called.
    return serviceProvider.get();
  }

  @Override
  public com.google.common.util.concurrent.ListenableFuture<io.reactivex.Completable> callProducesMethod(Configuration input) {
    // Because initialization runs inside callProducesMethod, it starts only after the configuration has been
    // produced.
    return com.google.common.util.concurrent.Futures.immediateFuture(ReaderComponent.ServiceModule.provideReader(input));
  }

  /**
   * DaggerReaderComponent builds this stage here, passing its shared executor and monitor together
   * with the first stage.
   */
  public static ServiceStartProducer create(
      javax.inject.Provider<Executor> executor,
      javax.inject.Provider<dagger.producers.monitoring.ProductionComponentMonitor> monitorProvider,
      dagger.producers.Producer<Configuration> serviceProvider) {
    return new ServiceStartProducer(executor, monitorProvider, serviceProvider);
  }
}
