package app.reader.sync;

import app.network.admin.AdminClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() call builds a new RemoteReaderSource around the provided AdminClient.
 */
public final class RemoteReaderSourceFactory implements Factory<RemoteReaderSource> {
  private final Provider<AdminClient> apiProvider;

  public RemoteReaderSourceFactory(Provider<AdminClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteReaderSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteReaderSourceFactory create(Provider<AdminClient> apiProvider) {
    return new RemoteReaderSourceFactory(apiProvider);
  }

  public static RemoteReaderSource newInstance(AdminClient api) {
    return new RemoteReaderSource(api);
  }
}
