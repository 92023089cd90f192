package app.auth.serverinfo;

import app.lock.crypto.ServerInfoApi;
import app.lock.storage.CertificateStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerCertificateFetcherFactory implements Factory<ServerCertificateFetcher> {
  private final Provider<ServerInfoApi> serverInfoApiProvider;

  private final Provider<CertificateStore> certificateStoreProvider;

  public ServerCertificateFetcherFactory(Provider<ServerInfoApi> serverInfoApiProvider,
      Provider<CertificateStore> certificateStoreProvider) {
    this.serverInfoApiProvider = serverInfoApiProvider;
    this.certificateStoreProvider = certificateStoreProvider;
  }

  /**
   * Each get resolves both providers and builds a new ServerCertificateFetcher over the API and
   * the certificate store.
   */
  @Override
  public ServerCertificateFetcher get() {
    return newInstance(serverInfoApiProvider.get(), certificateStoreProvider.get());
  }

  public static ServerCertificateFetcherFactory create(Provider<ServerInfoApi> serverInfoApiProvider,
      Provider<CertificateStore> certificateStoreProvider) {
    return new ServerCertificateFetcherFactory(serverInfoApiProvider, certificateStoreProvider);
  }

  /**
   * Same construction without providers, for callers that already hold the dependencies.
   */
  public static ServerCertificateFetcher newInstance(ServerInfoApi serverInfoApi,
      CertificateStore certificateStore) {
    return new ServerCertificateFetcher(serverInfoApi, certificateStore);
  }
}
