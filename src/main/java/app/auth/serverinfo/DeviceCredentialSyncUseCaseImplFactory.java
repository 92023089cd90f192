package app.auth.serverinfo;

import app.domain.DeleteReadersUseCase;
import app.reader.sync.ReaderRepository;
import app.sync.credential.DeviceCredentialSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceCredentialSyncUseCaseImplFactory implements Factory<DeviceCredentialSyncUseCaseImpl> {
  private final Provider<DeviceCredentialSource> deviceCredentialSourceProvider;

  private final Provider<ReaderRepository> readerRepositoryProvider;

  private final Provider<DeleteReadersUseCase> deleteReadersUseCaseProvider;

  public DeviceCredentialSyncUseCaseImplFactory(Provider<DeviceCredentialSource> deviceCredentialSourceProvider,
      Provider<ReaderRepository> readerRepositoryProvider, Provider<DeleteReadersUseCase> deleteReadersUseCaseProvider) {
    this.deviceCredentialSourceProvider = deviceCredentialSourceProvider;
    this.readerRepositoryProvider = readerRepositoryProvider;
    this.deleteReadersUseCaseProvider = deleteReadersUseCaseProvider;
  }

  /**
   * Resolves all three providers on each call and returns a new DeviceCredentialSyncUseCaseImpl
   * every time.
   */
  @Override
  public DeviceCredentialSyncUseCaseImpl get() {
    return newInstance(deviceCredentialSourceProvider.get(), readerRepositoryProvider.get(), deleteReadersUseCaseProvider.get());
  }

  public static DeviceCredentialSyncUseCaseImplFactory create(Provider<DeviceCredentialSource> deviceCredentialSourceProvider,
      Provider<ReaderRepository> readerRepositoryProvider, Provider<DeleteReadersUseCase> deleteReadersUseCaseProvider) {
    return new DeviceCredentialSyncUseCaseImplFactory(deviceCredentialSourceProvider, readerRepositoryProvider, deleteReadersUseCaseProvider);
  }

  public static DeviceCredentialSyncUseCaseImpl newInstance(DeviceCredentialSource deviceCredentialSource,
      ReaderRepository readerRepository, DeleteReadersUseCase deleteReadersUseCase) {
    return new DeviceCredentialSyncUseCaseImpl(deviceCredentialSource, readerRepository, deleteReadersUseCase);
  }
}
