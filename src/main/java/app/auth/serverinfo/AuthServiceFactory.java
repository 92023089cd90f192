package app.auth.serverinfo;

import app.lock.crypto.ServerInfoApi;
import app.lock.storage.CertificateStore;

import d.b.d_2;

import f.a.a;

public final class AuthServiceFactory implements d_2<ServerCertificateFetcher> {
  private final a<ServerInfoApi> serverInfoApiProvider;

  private final a<CertificateStore> certificateStoreProvider;

  public AuthServiceFactory(a<ServerInfoApi> serverInfoApiProvider,
      a<CertificateStore> certificateStoreProvider) {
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

  public static AuthServiceFactory create(a<ServerInfoApi> serverInfoApiProvider,
      a<CertificateStore> certificateStoreProvider) {
    return new AuthServiceFactory(serverInfoApiProvider, certificateStoreProvider);
  }

  /**
   * Same construction without providers, for callers that already hold the dependencies.
   */
  public static ServerCertificateFetcher newInstance(ServerInfoApi serverInfoApiProvider,
      CertificateStore certificateStoreProvider) {
    return new ServerCertificateFetcher(serverInfoApiProvider, certificateStoreProvider);
  }
}
