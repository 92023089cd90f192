/*
 * Builds and runs a two-stage asynchronous graph in which a Context, an ApplicationInfo and a
 * Notification produce a Configuration, and that Configuration then initializes the SDK. The
 * builder supplies the Context, and initialize wires providers and producers in dependency order.
 * getReader starts the chain and returns its future. The component registers itself as that
 * future's cancellation listener, so cancelling the future reaches the upstream producers.
 */
package com.nortafen.smartreader.di;

import android.app.Notification;
import android.content.Context;

import app.sdk.model.ApplicationInfo;
import app.sdk.model.Configuration;

import java.util.concurrent.Executor;

/** Implementation of {@link ReaderComponent} that wires its producers together. */
public final class DaggerReaderComponent implements ReaderComponent, dagger.producers.internal.CancellationListener {
  private javax.inject.Provider<Executor> executorProvider;
  private javax.inject.Provider<ReaderComponent> readerProvider;
  private javax.inject.Provider<dagger.producers.monitoring.ProductionComponentMonitor> monitorProvider;
  private javax.inject.Provider<Context> contextProvider;
  private javax.inject.Provider<Notification> notificationProvider;
  private dagger.producers.Producer<Configuration> serviceProvider;
  private dagger.producers.Producer<Context> contextSingleton;
  private dagger.producers.Producer<ApplicationInfo> configProvider;
  private dagger.producers.Producer<Notification> notificationSingleton;
  private dagger.producers.Producer<io.reactivex.Completable> readerFuture;
  private dagger.producers.Producer<io.reactivex.Completable> startFuture;
  /**
   * Lets initialize expose this component as the ReaderComponent instance that the monitor
   * receives.
   */
  private final DaggerReaderComponent self = this;

  public static ComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Each assignment reads fields set above it, so the order must stay. A line moved before its
   * inputs would pass a null provider and fail only when the graph runs.
   */
  private void initialize(final Context context) {

    // DoubleCheck memoizes the provider, so all producers of one component share a single cached
    // thread pool.
    this.executorProvider = dagger.internal.DoubleCheck.provider(ExecutorFactory.create());
    this.readerProvider = dagger.internal.InstanceFactory.create((self));
    this.monitorProvider = dagger.internal.DoubleCheck.provider(ProductionComponentMonitorFactory.create(readerProvider, dagger.internal.SetFactory.empty()));
    this.contextProvider = dagger.internal.InstanceFactory.create((context));
    // Wraps plain providers as producers so the producer stages can depend on them, and their
    // futures complete at once.
    this.contextSingleton = dagger.producers.internal.Producers.producerFromProvider(contextProvider);
    this.configProvider = dagger.producers.internal.Producers.producerFromProvider(ApplicationInfoFactory.create());
    this.notificationProvider = NotificationFactory.create(contextProvider);
    this.notificationSingleton = dagger.producers.internal.Producers.producerFromProvider(notificationProvider);
    this.serviceProvider =
        ServiceCreationProducer.create(
            executorProvider,
            monitorProvider,
            contextSingleton,
            configProvider,
            notificationSingleton);
    this.startFuture =
        ServiceStartProducer.create(executorProvider, monitorProvider, serviceProvider);
    // Through this entry-point view, cancelling the returned future calls
    // onProducerFutureCancelled on this component.
    this.readerFuture = dagger.producers.internal.Producers.entryPointViewOf(startFuture, this);
  }

  @Override
  public com.google.common.util.concurrent.ListenableFuture<io.reactivex.Completable> getReader() {
    // Requesting the future starts the chain from startFuture, back through serviceProvider, to
    // its three inputs.
    return readerFuture.get();
  }

  // Passes the cancellation on to each producer of the graph.
  @Override
  public void onProducerFutureCancelled(boolean enabled) {
    // Cancels from the last stage back to the inputs and passes the flag unchanged to each one.
    dagger.producers.internal.Producers.cancel(startFuture, enabled);
    dagger.producers.internal.Producers.cancel(serviceProvider, enabled);
    dagger.producers.internal.Producers.cancel(notificationSingleton, enabled);
    dagger.producers.internal.Producers.cancel(configProvider, enabled);
    dagger.producers.internal.Producers.cancel(contextSingleton, enabled);
  }

  private DaggerReaderComponent(Context context) {

    initialize(context);
  }

  private static final class Builder extends ComponentBuilder {
    private Context context;

    @Override
    public Builder context(Context context) {
      // A null Context fails here at the call, not later at build.
      this.context = dagger.internal.Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public ReaderComponent build() {
      // Throws IllegalStateException when context was never called, so no component exists without
      // a Context.
      dagger.internal.Preconditions.checkBuilderRequirement(context, Context.class);
      return new DaggerReaderComponent(context);
    }
  }
}
