package app.organization.sync;

import app.network.admin.AdminClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an AdminSoftwareUpdateSource around the AdminClient, a new one on each get() call.
 */
public final class ServiceBackedFactory implements Factory<AdminSoftwareUpdateSource> {
  private final Provider<AdminClient> apiProvider;

  public ServiceBackedFactory(Provider<AdminClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AdminSoftwareUpdateSource get() {
    return newInstance(apiProvider.get());
  }

  public static ServiceBackedFactory create(Provider<AdminClient> apiProvider) {
    return new ServiceBackedFactory(apiProvider);
  }

  public static AdminSoftwareUpdateSource newInstance(AdminClient api) {
    return new AdminSoftwareUpdateSource(api);
  }
}
