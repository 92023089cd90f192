package app.auth.serverinfo;

import app.admin.AdminClient;
import app.reader.sync.ReaderRepository;

import com.squareup.moshi.Moshi;

import d.b.d_2;

import f.a.a;

public final class RepositoryFactory implements d_2<ReaderUpdaterImpl> {
  private final a<Moshi> moshiProvider;

  private final a<AdminClient> adminClientProvider;

  private final a<ReaderRepository> readerRepositoryProvider;

  public RepositoryFactory(a<Moshi> moshiProvider, a<AdminClient> adminClientProvider,
      a<ReaderRepository> readerRepositoryProvider) {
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

  public static RepositoryFactory create(a<Moshi> moshiProvider,
      a<AdminClient> adminClientProvider, a<ReaderRepository> readerRepositoryProvider) {
    return new RepositoryFactory(moshiProvider, adminClientProvider, readerRepositoryProvider);
  }

  /**
   * Static path for callers that already hold all three dependencies.
   */
  public static ReaderUpdaterImpl newInstance(Moshi moshiProvider, AdminClient adminClientProvider,
      ReaderRepository readerRepositoryProvider) {
    return new ReaderUpdaterImpl(moshiProvider, adminClientProvider, readerRepositoryProvider);
  }
}
