package com.nortafen.smartreader.di;

import app.sdk.model.Configuration2;

import java.util.concurrent.Executor;

/**
 * This is the second stage. h yields the Configuration2 future from ServiceCreationProducer, and g
 * initializes the SDK with it.
 */
public final class ServiceStartProducer extends d.c.c.b_2<Configuration2, e.a.b_2> {
  private final d.c.a<Configuration2> serviceProvider;

  private ServiceStartProducer(
      f.a.a<Executor> executor,
      f.a.a<d.c.d.c_2> monitorProvider,
      d.c.a<Configuration2> serviceProvider) {
    super(monitorProvider, d.c.d.b_2.a(ServiceStartProducer.class), executor);
    this.serviceProvider = d.c.c.e_2.c(serviceProvider);
  }

  @Override
  protected com.google.common.util.concurrent.n<Configuration2> h() {
    return serviceProvider.get();
  }

  @Override
  public com.google.common.util.concurrent.n<e.a.b_2> g(Configuration2 input) {
    // Because initialization runs inside g, it starts only after the configuration has been
    // produced.
    return com.google.common.util.concurrent.j_2.d(ReaderComponent.ServiceModule.provideReader(input));
  }

  public static ServiceStartProducer create(
      f.a.a<Executor> executor,
      f.a.a<d.c.d.c_2> monitorProvider,
      d.c.a<Configuration2> serviceProvider) {
    return new ServiceStartProducer(executor, monitorProvider, serviceProvider);
  }
}
