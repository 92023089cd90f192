package app.auth.serverinfo;

import app.network.admin.AdminClient;
import app.reader.sync.ReaderRepository;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderUpdaterImplFactory implements Factory<ReaderUpdaterImpl> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<AdminClient> adminClientProvider;

  private final Provider<ReaderRepository> readerRepositoryProvider;

  public ReaderUpdaterImplFactory(Provider<Moshi> moshiProvider, Provider<AdminClient> adminClientProvider,
      Provider<ReaderRepository> readerRepositoryProvider) {
    this.moshiProvider = moshiProvider;
    this.adminClientProvider = adminClientProvider;
    this.readerRepositoryProvider = readerRepositoryProvider;
  }

  /**
   * Resolves all three providers on each call, so every get builds a new ReaderUpdaterImpl. The
   * Moshi and client it receives are whatever the providers hand out.
   */
  @Override
  public ReaderUpdaterImpl get() {
    return newInstance(moshiProvider.get(), adminClientProvider.get(), readerRepositoryProvider.get());
  }

  public static ReaderUpdaterImplFactory create(Provider<Moshi> moshiProvider,
      Provider<AdminClient> adminClientProvider, Provider<ReaderRepository> readerRepositoryProvider) {
    return new ReaderUpdaterImplFactory(moshiProvider, adminClientProvider, readerRepositoryProvider);
  }

  /**
   * Static path for callers that already hold all three dependencies.
   */
  public static ReaderUpdaterImpl newInstance(Moshi moshi, AdminClient adminClient,
      ReaderRepository readerRepository) {
    return new ReaderUpdaterImpl(moshi, adminClient, readerRepository);
  }
}
