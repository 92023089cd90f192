package app.auth.serverinfo;

import app.domain.DeleteReadersUseCase;
import app.reader.sync.ReaderRepository;
import app.sync.credential.DeviceCredentialSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<DeviceCredentialSyncUseCaseImpl> {
  /**
   * versionProvider yields the credential store, settingsProvider the reader repository, and
   * networkProvider the delete-readers use case.
   */
  private final Provider<DeviceCredentialSource> versionProvider;

  private final Provider<ReaderRepository> settingsProvider;

  private final Provider<DeleteReadersUseCase> networkProvider;

  public SessionFactory(Provider<DeviceCredentialSource> versionProvider,
      Provider<ReaderRepository> settingsProvider, Provider<DeleteReadersUseCase> networkProvider) {
    this.versionProvider = versionProvider;
    this.settingsProvider = settingsProvider;
    this.networkProvider = networkProvider;
  }

  /**
   * Resolves all three providers on each call and returns a new DeviceCredentialSyncUseCaseImpl
   * every time.
   */
  @Override
  public DeviceCredentialSyncUseCaseImpl get() {
    return newInstance(versionProvider.get(), settingsProvider.get(), networkProvider.get());
  }

  public static SessionFactory create(Provider<DeviceCredentialSource> versionProvider,
      Provider<ReaderRepository> settingsProvider, Provider<DeleteReadersUseCase> networkProvider) {
    return new SessionFactory(versionProvider, settingsProvider, networkProvider);
  }

  public static DeviceCredentialSyncUseCaseImpl newInstance(DeviceCredentialSource versionProvider,
      ReaderRepository settingsProvider, DeleteReadersUseCase networkProvider) {
    return new DeviceCredentialSyncUseCaseImpl(versionProvider, settingsProvider, networkProvider);
  }
}
