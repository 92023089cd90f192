package app.auth.serverinfo;

import app.domain.DeleteReadersUseCase;
import app.reader.sync.ReaderRepository;
import app.sync.credential.DeviceCredentialStore2;

import d.b.d_2;

import f.a.a;

public final class SessionFactory implements d_2<DeviceCredentialSyncUseCaseImpl> {
  /**
   * versionProvider yields the credential store, settingsProvider the reader repository, and
   * networkProvider the delete-readers use case.
   */
  private final a<DeviceCredentialStore2> versionProvider;

  private final a<ReaderRepository> settingsProvider;

  private final a<DeleteReadersUseCase> networkProvider;

  public SessionFactory(a<DeviceCredentialStore2> versionProvider,
      a<ReaderRepository> settingsProvider, a<DeleteReadersUseCase> networkProvider) {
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

  public static SessionFactory create(a<DeviceCredentialStore2> versionProvider,
      a<ReaderRepository> settingsProvider, a<DeleteReadersUseCase> networkProvider) {
    return new SessionFactory(versionProvider, settingsProvider, networkProvider);
  }

  public static DeviceCredentialSyncUseCaseImpl newInstance(DeviceCredentialStore2 versionProvider,
      ReaderRepository settingsProvider, DeleteReadersUseCase networkProvider) {
    return new DeviceCredentialSyncUseCaseImpl(versionProvider, settingsProvider, networkProvider);
  }
}
