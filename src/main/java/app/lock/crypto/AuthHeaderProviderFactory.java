package app.lock.crypto;

import app.sdk.model.ApplicationInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthHeaderProviderFactory implements Factory<AuthHeaderProvider> {
  private final Provider<ApplicationInfo> provider;

  public AuthHeaderProviderFactory(Provider<ApplicationInfo> provider) {
    this.provider = provider;
  }

  @Override
  public AuthHeaderProvider get() {
    // Each get resolves ApplicationInfo again and builds a new provider, which reads the id and
    // secret once at construction.
    return newInstance(provider.get());
  }

  public static AuthHeaderProviderFactory create(Provider<ApplicationInfo> provider) {
    return new AuthHeaderProviderFactory(provider);
  }

  public static AuthHeaderProvider newInstance(ApplicationInfo provider) {
    return new AuthHeaderProvider(provider);
  }
}
