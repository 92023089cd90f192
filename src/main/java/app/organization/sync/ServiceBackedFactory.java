package app.organization.sync;

import app.network.admin.AdminClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an AdminSoftwareUpdateSource around the AdminClient, a new one on each get() call.
 */
public final class ServiceBackedFactory implements Factory<AdminSoftwareUpdateSource> {
  private final Provider<AdminClient> adminClientProvider;

  public ServiceBackedFactory(Provider<AdminClient> adminClientProvider) {
    this.adminClientProvider = adminClientProvider;
  }

  @Override
  public AdminSoftwareUpdateSource get() {
    return newInstance(adminClientProvider.get());
  }

  public static ServiceBackedFactory create(Provider<AdminClient> adminClientProvider) {
    return new ServiceBackedFactory(adminClientProvider);
  }

  public static AdminSoftwareUpdateSource newInstance(AdminClient adminClient) {
    return new AdminSoftwareUpdateSource(adminClient);
  }
}
