package com.nortafen.smartreader.di;

import android.app.Notification;
import android.content.Context;

import app.sdk.model.ApplicationInfo;
import app.sdk.model.Configuration2;

import java.util.concurrent.Executor;

/** Implementation of {@link ReaderComponent} that wires its producers together. */
public final class DaggerReaderComponent implements ReaderComponent, d.c.c.d_2 {
  private f.a.a<Executor> executorProvider;
  private f.a.a<ReaderComponent> readerProvider;
  private f.a.a<d.c.d.c_2> monitorProvider;
  private f.a.a<Context> contextProvider;
  private f.a.a<Notification> notificationProvider;
  private d.c.a<Configuration2> serviceProvider;
  private d.c.a<Context> contextSingleton;
  private d.c.a<ApplicationInfo> configProvider;
  private d.c.a<Notification> notificationSingleton;
  private d.c.a<e.a.b_2> readerFuture;
  private d.c.a<e.a.b_2> startFuture;
  private final DaggerReaderComponent self = this;

  public static ComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order, because each factory receives the fields already set
   * above it. Moving a line above one of its inputs would pass a null field.
   */
  private void initialize(final Context context) {

    this.executorProvider = d.b.c_2.b(ExecutorFactory.create());
    // This hands over the component while its constructor is still running, so only fields
    // assigned above this line are set at that point.
    this.readerProvider = d.b.e_2.a((self));
    this.monitorProvider = d.b.c_2.b(ReaderConnectorFactory.create(readerProvider, d.b.g_2.b()));
    this.contextProvider = d.b.e_2.a((context));
    this.contextSingleton = d.c.c.e_2.d(contextProvider);
    this.configProvider = d.c.c.e_2.d(BluetoothConfigFactory.create());
    // This factory builds a new notification on every get. Only the wrapped notificationSingleton
    // is passed on to the producers.
    this.notificationProvider = NotificationFactory.create(contextProvider);
    this.notificationSingleton = d.c.c.e_2.d(notificationProvider);
    this.serviceProvider =
        ServiceCreationProducer.create(
            executorProvider,
            monitorProvider,
            contextSingleton,
            configProvider,
            notificationSingleton);
    this.startFuture =
        ServiceStartProducer.create(executorProvider, monitorProvider, serviceProvider);
    // getReader reads from this field, which is built from the last stage, startFuture, together
    // with this component.
    this.readerFuture = d.c.c.e_2.b(startFuture, this);
  }

  @Override
  public com.google.common.util.concurrent.n<e.a.b_2> getReader() {
    return readerFuture.get();
  }

  // Passes the cancellation on to each producer of the graph.
  @Override
  public void b(boolean enabled) {
    // The flag goes to the producer fields from the last stage back to the first.
    // executorProvider, readerProvider and monitorProvider are not passed it.
    d.c.c.e_2.a(startFuture, enabled);
    d.c.c.e_2.a(serviceProvider, enabled);
    d.c.c.e_2.a(notificationSingleton, enabled);
    d.c.c.e_2.a(configProvider, enabled);
    d.c.c.e_2.a(contextSingleton, enabled);
  }

  /**
   * This is private, so Builder.build is the only way to create a component.
   */
  private DaggerReaderComponent(Context context) {

    initialize(context);
  }

  private static final class Builder extends ComponentBuilder {
    private Context context;

    @Override
    public Builder context(Context context) {
      this.context = d.b.f_2.b(context);
      return this;
    }

    @Override
    public ReaderComponent build() {
      d.b.f_2.a(context, Context.class);
      return new DaggerReaderComponent(context);
    }
  }
}
