package com.nortafen.smartreader.di;

import java.util.Set;

import d.b.f_2;

/**
 * Unlike the other factories, this one hands its providers on unresolved instead of their values.
 */
public final class ReaderConnectorFactory implements d.b.d_2<d.c.d.c_2> {
  private final f.a.a<ReaderComponent> readerManagerProvider;

  private final f.a.a<Set<d.c.d.c_2.b_2>> connectorsProvider;

  public ReaderConnectorFactory(f.a.a<ReaderComponent> readerManagerProvider,
      f.a.a<Set<d.c.d.c_2.b_2>> connectorsProvider) {
    this.readerManagerProvider = readerManagerProvider;
    this.connectorsProvider = connectorsProvider;
  }

  @Override
  public d.c.d.c_2 get() {
    // ReaderConnectorModule receives the providers themselves and so decides when the reader
    // component and connector set are read.
    return provideReaderConnector(readerManagerProvider, connectorsProvider);
  }

  public static ReaderConnectorFactory create(f.a.a<ReaderComponent> readerManagerProvider,
      f.a.a<Set<d.c.d.c_2.b_2>> connectorsProvider) {
    return new ReaderConnectorFactory(readerManagerProvider, connectorsProvider);
  }

  public static d.c.d.c_2 provideReaderConnector(
      f.a.a<ReaderComponent> readerManagerProvider,
      f.a.a<Set<d.c.d.c_2.b_2>> connectorsProvider) {
    d.c.d.c_2 connector = ReaderConnectorModule.provideReaderConnector(readerManagerProvider, connectorsProvider);
    f_2.e(connector);
    return connector;
  }
}
