package app.sync.credential;

import app.lock.storage.LockDataStore;
import app.network.wallet.DeviceCredentialClient;

import com.nortafen.sdk.common.database.PermissionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PermissionSyncer from providers for the credential client, the permission store and the
 * lock data store.
 */
public final class PermissionSyncerFactory implements Factory<PermissionSyncer> {
  private final Provider<DeviceCredentialClient> apiProvider;

  private final Provider<PermissionStore> cacheProvider;

  private final Provider<LockDataStore> idStoreProvider;

  public PermissionSyncerFactory(Provider<DeviceCredentialClient> apiProvider,
      Provider<PermissionStore> cacheProvider, Provider<LockDataStore> idStoreProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
    this.idStoreProvider = idStoreProvider;
  }

  public static PermissionSyncerFactory create(Provider<DeviceCredentialClient> apiProvider,
      Provider<PermissionStore> cacheProvider, Provider<LockDataStore> idStoreProvider) {
    return new PermissionSyncerFactory(apiProvider, cacheProvider, idStoreProvider);
  }

  /**
   * Must stay in PermissionSyncer's package because its constructor is package-private. The cache
   * comes before idStore, matching that constructor.
   */
  public static PermissionSyncer provide(DeviceCredentialClient api, PermissionStore cache,
      LockDataStore idStore) {
    return new PermissionSyncer(api, cache, idStore);
  }

  /**
   * Reads all three providers and creates a new syncer on every call.
   */
  @Override
  public PermissionSyncer get() {
    return provide(apiProvider.get(), cacheProvider.get(), idStoreProvider.get());
  }
}
