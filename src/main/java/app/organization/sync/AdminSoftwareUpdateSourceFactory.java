package app.organization.sync;

import app.network.admin.AdminClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an AdminSoftwareUpdateSource around the AdminClient, a new one on each get() call.
 */
public final class AdminSoftwareUpdateSourceFactory implements Factory<AdminSoftwareUpdateSource> {
  private final Provider<AdminClient> adminClientProvider;

  public AdminSoftwareUpdateSourceFactory(Provider<AdminClient> adminClientProvider) {
    this.adminClientProvider = adminClientProvider;
  }

  @Override
  public AdminSoftwareUpdateSource get() {
    return newInstance(adminClientProvider.get());
  }

  public static AdminSoftwareUpdateSourceFactory create(Provider<AdminClient> adminClientProvider) {
    return new AdminSoftwareUpdateSourceFactory(adminClientProvider);
  }

  public static AdminSoftwareUpdateSource newInstance(AdminClient adminClient) {
    return new AdminSoftwareUpdateSource(adminClient);
  }
}
