/*
 * Dagger factory for ReaderRepositoryImpl that holds three providers and resolves all of them each
 * time get is called, so every call builds a new repository. The two ReaderSource providers share
 * a type, so only their position tells them apart: the first becomes the remote source and the
 * second the local one.
 */
package app.reader.sync;

import com.nortafen.sdk.common.sync.SyncedDataSourceObservableFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderRepositoryImplFactory implements Factory<ReaderRepositoryImpl> {
  private final Provider<ReaderSource> remoteSourceProvider;

  /**
   * The second ReaderSource provider supplies the local source, which handles saves, lookups and
   * the synced cache.
   */
  private final Provider<ReaderSource> localSourceProvider;

  private final Provider<SyncedDataSourceObservableFactory> syncedDataSourceObservableFactoryProvider;

  public ReaderRepositoryImplFactory(Provider<ReaderSource> remoteSourceProvider,
                                     Provider<ReaderSource> localSourceProvider,
                                     Provider<SyncedDataSourceObservableFactory> syncedDataSourceObservableFactoryProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
    this.syncedDataSourceObservableFactoryProvider = syncedDataSourceObservableFactoryProvider;
  }

  @Override
  public ReaderRepositoryImpl get() {
    return newInstance(remoteSourceProvider.get(), localSourceProvider.get(), syncedDataSourceObservableFactoryProvider.get());
  }

  public static ReaderRepositoryImplFactory create(Provider<ReaderSource> remoteSourceProvider,
                                                   Provider<ReaderSource> localSourceProvider,
                                                   Provider<SyncedDataSourceObservableFactory> syncedDataSourceObservableFactoryProvider) {
    return new ReaderRepositoryImplFactory(remoteSourceProvider, localSourceProvider, syncedDataSourceObservableFactoryProvider);
  }

  /**
   * Argument order must match the constructor: swapping the two sources would send saves to the
   * remote source and fetches to the local one.
   */
  public static ReaderRepositoryImpl newInstance(ReaderSource remoteSource, ReaderSource localSource,
                                                 SyncedDataSourceObservableFactory syncedDataSourceObservableFactory) {
    return new ReaderRepositoryImpl(remoteSource, localSource, syncedDataSourceObservableFactory);
  }
}
