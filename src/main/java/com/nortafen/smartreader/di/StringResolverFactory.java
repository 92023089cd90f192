package com.nortafen.smartreader.di;

import android.content.Context;

import com.nortafen.smartreader.credentials.StringResolver;
import dagger.internal.Preconditions;

/**
 * Yields a ResourceResolver typed as StringResolver, built from the context current when get()
 * runs.
 */
public final class StringResolverFactory implements dagger.internal.Factory<StringResolver> {
  private final javax.inject.Provider<Context> contextProvider;

  public StringResolverFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StringResolver get() {
    return provideStringResolver(contextProvider.get());
  }

  public static StringResolver provideStringResolver(Context context) {
    StringResolver resolver = AppComponent.AppModule.provideStringResolver(context);
    Preconditions.checkNotNullFromProvides(resolver);
    return resolver;
  }
}
