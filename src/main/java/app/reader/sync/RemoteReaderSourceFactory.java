/*
 * Dagger factory that builds a RemoteReaderSource from a provided AdminClient. get resolves the
 * provider on each call and passes the client to newInstance, which can reach the package-private
 * constructor.
 */
package app.reader.sync;

import app.network.admin.AdminClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteReaderSourceFactory implements Factory<RemoteReaderSource> {
  private final Provider<AdminClient> adminClientProvider;

  public RemoteReaderSourceFactory(Provider<AdminClient> adminClientProvider) {
    this.adminClientProvider = adminClientProvider;
  }

  @Override
  public RemoteReaderSource get() {
    return newInstance(adminClientProvider.get());
  }

  public static RemoteReaderSourceFactory create(Provider<AdminClient> adminClientProvider) {
    return new RemoteReaderSourceFactory(adminClientProvider);
  }

  public static RemoteReaderSource newInstance(AdminClient adminClient) {
    return new RemoteReaderSource(adminClient);
  }
}
