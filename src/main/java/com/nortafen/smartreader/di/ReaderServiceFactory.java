package com.nortafen.smartreader.di;

import android.content.Context;

import com.nortafen.smartreader.credentials.StringResolver;
import d.b.f_2;

/**
 * Yields a ResourceResolver typed as StringResolver, built from the context current when get()
 * runs.
 */
public final class ReaderServiceFactory implements d.b.d_2<StringResolver> {
  private final f.a.a<Context> contextProvider;

  public ReaderServiceFactory(f.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StringResolver get() {
    return provideReaderService(contextProvider.get());
  }

  public static StringResolver provideReaderService(Context context) {
    StringResolver resolver = AppComponent.AppModule.provideReaderService(context);
    f_2.e(resolver);
    return resolver;
  }
}
