package app.data.db;

import app.sdk.model.ApplicationInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides API URL.
 */
public final class ApiUrlProvider implements Factory<String> {
  private final Provider<ApplicationInfo> configProvider;

  public ApiUrlProvider(Provider<ApplicationInfo> configProvider) {
    this.configProvider = configProvider;
  }

  /**
   * The URL is recomputed from the current configuration on every call. The string is not cached.
   */
  @Override
  public String get() {
    return provideApiUrl(configProvider.get());
  }

  public static ApiUrlProvider create(Provider<ApplicationInfo> configProvider) {
    return new ApiUrlProvider(configProvider);
  }

  public static String provideApiUrl(ApplicationInfo config) {
    return Preconditions.checkNotNullFromProvides(ApiUrlHelper.buildApiUrl(config));
  }
}
