package com.nortafen.smartreader.di;

import android.app.Notification;
import android.content.Context;

import app.sdk.model.ApplicationInfo;
import app.sdk.model.Configuration2;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * This is the first of two stages. h gathers the three inputs into a list, and g turns that list
 * into a Configuration2.
 */
public final class ServiceCreationProducer extends d.c.c.b_2<List<Object>, Configuration2> {
  private final d.c.a<Context> contextProvider;

  private final d.c.a<ApplicationInfo> configProvider;

  private final d.c.a<Notification> notificationProvider;

  private ServiceCreationProducer(
      f.a.a<Executor> executor,
      f.a.a<d.c.d.c_2> monitorProvider,
      d.c.a<Context> contextProperty,
      d.c.a<ApplicationInfo> configProvider,
      d.c.a<Notification> notificationProvider) {
    super(monitorProvider, d.c.d.b_2.a(ServiceCreationProducer.class), executor);
    this.contextProvider = d.c.c.e_2.c(contextProperty);
    this.configProvider = d.c.c.e_2.c(configProvider);
    this.notificationProvider = d.c.c.e_2.c(notificationProvider);
  }

  @Override
  protected com.google.common.util.concurrent.n<List<Object>> h() {
    // The list order of context, config and notification must match the index casts in g. Swapping
    // two entries fails there with a ClassCastException.
    return com.google.common.util.concurrent.j_2.<Object>b(
        contextProvider.get(), configProvider.get(), notificationProvider.get());
  }

  @Override
  public com.google.common.util.concurrent.n<Configuration2> g(List<Object> input) {
    // Indexes 0, 1 and 2 follow the order in which h listed the inputs.
    return com.google.common.util.concurrent.j_2.d(
        ReaderComponent.ServiceModule.provideService(
            (Context) input.get(0),
            (ApplicationInfo) input.get(1),
            (Notification) input.get(2)));
  }

  public static ServiceCreationProducer create(
      f.a.a<Executor> executor,
      f.a.a<d.c.d.c_2> monitorProvider,
      d.c.a<Context> contextProperty,
      d.c.a<ApplicationInfo> configProvider,
      d.c.a<Notification> notificationProvider) {
    return new ServiceCreationProducer(
        executor, monitorProvider, contextProperty, configProvider, notificationProvider);
  }
}
