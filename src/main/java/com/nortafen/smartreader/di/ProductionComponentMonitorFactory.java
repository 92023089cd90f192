package com.nortafen.smartreader.di;

import java.util.Set;

import dagger.internal.Preconditions;

/**
 * Unlike the other factories, this one hands its providers on unresolved instead of their values.
 */
public final class ProductionComponentMonitorFactory implements dagger.internal.Factory<dagger.producers.monitoring.ProductionComponentMonitor> {
  private final javax.inject.Provider<ReaderComponent> readerManagerProvider;

  private final javax.inject.Provider<Set<dagger.producers.monitoring.ProductionComponentMonitor.Factory>> connectorsProvider;

  public ProductionComponentMonitorFactory(javax.inject.Provider<ReaderComponent> readerManagerProvider,
      javax.inject.Provider<Set<dagger.producers.monitoring.ProductionComponentMonitor.Factory>> connectorsProvider) {
    this.readerManagerProvider = readerManagerProvider;
    this.connectorsProvider = connectorsProvider;
  }

  @Override
  public dagger.producers.monitoring.ProductionComponentMonitor get() {
    // ReaderConnectorModule receives the providers themselves and so decides when the reader
    // component and connector set are read.
    return provideReaderConnector(readerManagerProvider, connectorsProvider);
  }

  public static ProductionComponentMonitorFactory create(javax.inject.Provider<ReaderComponent> readerManagerProvider,
      javax.inject.Provider<Set<dagger.producers.monitoring.ProductionComponentMonitor.Factory>> connectorsProvider) {
    return new ProductionComponentMonitorFactory(readerManagerProvider, connectorsProvider);
  }

  public static dagger.producers.monitoring.ProductionComponentMonitor provideReaderConnector(
      javax.inject.Provider<ReaderComponent> readerManagerProvider,
      javax.inject.Provider<Set<dagger.producers.monitoring.ProductionComponentMonitor.Factory>> connectorsProvider) {
    dagger.producers.monitoring.ProductionComponentMonitor connector = ProducerMonitorFactory.create(readerManagerProvider, connectorsProvider);
    Preconditions.checkNotNullFromProvides(connector);
    return connector;
  }
}
