package com.nortafen.smartreader.di;

import android.app.Notification;
import android.content.Context;

import app.sdk.model.ApplicationInfo;
import app.sdk.model.Configuration;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * This is the first of two stages. collectDependencies gathers the three inputs into a list, and
 * callProducesMethod turns that list into a Configuration.
 */
public final class ServiceCreationProducer extends dagger.producers.internal.AbstractProducesMethodProducer<List<Object>, Configuration> {
  private final dagger.producers.Producer<Context> contextProvider;

  private final dagger.producers.Producer<ApplicationInfo> configProvider;

  private final dagger.producers.Producer<Notification> notificationProvider;

  private ServiceCreationProducer(
      javax.inject.Provider<Executor> executor,
      javax.inject.Provider<dagger.producers.monitoring.ProductionComponentMonitor> monitorProvider,
      dagger.producers.Producer<Context> contextProperty,
      dagger.producers.Producer<ApplicationInfo> configProvider,
      dagger.producers.Producer<Notification> notificationProvider) {
    super(monitorProvider, dagger.producers.monitoring.ProducerToken.create(ServiceCreationProducer.class), executor);
    this.contextProvider = dagger.producers.internal.Producers.nonCancellationPropagatingViewOf(contextProperty);
    this.configProvider = dagger.producers.internal.Producers.nonCancellationPropagatingViewOf(configProvider);
    this.notificationProvider = dagger.producers.internal.Producers.nonCancellationPropagatingViewOf(notificationProvider);
  }

  @Override
  protected com.google.common.util.concurrent.ListenableFuture<List<Object>> collectDependencies() {
    // The list order of context, config and notification must match the index casts in callProducesMethod. Swapping
    // two entries fails there with a ClassCastException.
    return com.google.common.util.concurrent.Futures.<Object>allAsList(
        contextProvider.get(), configProvider.get(), notificationProvider.get());
  }

  @Override
  public com.google.common.util.concurrent.ListenableFuture<Configuration> callProducesMethod(List<Object> input) {
    // Indexes 0, 1 and 2 follow the order in which collectDependencies listed the inputs.
    return com.google.common.util.concurrent.Futures.immediateFuture(
        ReaderComponent.ServiceModule.provideService(
            (Context) input.get(0),
            (ApplicationInfo) input.get(1),
            (Notification) input.get(2)));
  }

  public static ServiceCreationProducer create(
      javax.inject.Provider<Executor> executor,
      javax.inject.Provider<dagger.producers.monitoring.ProductionComponentMonitor> monitorProvider,
      dagger.producers.Producer<Context> contextProperty,
      dagger.producers.Producer<ApplicationInfo> configProvider,
      dagger.producers.Producer<Notification> notificationProvider) {
    return new ServiceCreationProducer(
        executor, monitorProvider, contextProperty, configProvider, notificationProvider);
  }
}
