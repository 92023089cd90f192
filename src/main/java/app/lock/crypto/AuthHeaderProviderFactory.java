package app.lock.crypto;

import app.sdk.model.ApplicationInfo;

import d.b.d_2;

import f.a.a;

public final class AuthHeaderProviderFactory implements d_2<AuthHeaderProvider> {
  private final a<ApplicationInfo> provider;

  public AuthHeaderProviderFactory(a<ApplicationInfo> provider) {
    this.provider = provider;
  }

  @Override
  public AuthHeaderProvider get() {
    // Each get resolves ApplicationInfo again and builds a new provider, which reads the id and
    // secret once at construction.
    return newInstance(provider.get());
  }

  public static AuthHeaderProviderFactory create(a<ApplicationInfo> provider) {
    return new AuthHeaderProviderFactory(provider);
  }

  public static AuthHeaderProvider newInstance(ApplicationInfo provider) {
    return new AuthHeaderProvider(provider);
  }
}
