/*
 * Dagger factory that builds an AuthHeaderProvider from an injected ApplicationInfo provider.
 * get() reads the provider on every call and returns a new instance each time, with no caching.
 */
package app.lock.crypto;

import app.sdk.model.ApplicationInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthHeaderProviderFactory implements Factory<AuthHeaderProvider> {
  private final Provider<ApplicationInfo> applicationInfoProvider;

  public AuthHeaderProviderFactory(Provider<ApplicationInfo> applicationInfoProvider) {
    this.applicationInfoProvider = applicationInfoProvider;
  }

  @Override
  public AuthHeaderProvider get() {
    // Both get() and direct callers go through newInstance, which only calls the constructor.
    return newInstance(applicationInfoProvider.get());
  }

  public static AuthHeaderProviderFactory create(Provider<ApplicationInfo> applicationInfoProvider) {
    return new AuthHeaderProviderFactory(applicationInfoProvider);
  }

  public static AuthHeaderProvider newInstance(ApplicationInfo applicationInfo) {
    return new AuthHeaderProvider(applicationInfo);
  }
}
