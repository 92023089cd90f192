/*
 * Supplies the versioned API base URL for dependency injection: get() fetches the current
 * ApplicationInfo and hands it to ApiUrlHelper.buildApiUrl, which appends "v1/" to the base URL.
 */
package app.data.db;

import app.sdk.model.ApplicationInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides API URL.
 */
public final class ApiUrlProvider implements Factory<String> {
  private final Provider<ApplicationInfo> applicationInfoProvider;

  public ApiUrlProvider(Provider<ApplicationInfo> applicationInfoProvider) {
    this.applicationInfoProvider = applicationInfoProvider;
  }

  @Override
  public String get() {
    return provideApiUrl(applicationInfoProvider.get());
  }

  public static ApiUrlProvider create(Provider<ApplicationInfo> applicationInfoProvider) {
    return new ApiUrlProvider(applicationInfoProvider);
  }

  public static String provideApiUrl(ApplicationInfo applicationInfo) {
    // A base of "base" and a base of "base/" both come out as "base/v1/". A null result is
    // rejected with an exception.
    return Preconditions.checkNotNullFromProvides(ApiUrlHelper.buildApiUrl(applicationInfo));
  }
}
