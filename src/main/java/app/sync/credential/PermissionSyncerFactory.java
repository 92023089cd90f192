/*
 * Dagger factory for PermissionSyncer that resolves the credential client, permission store and
 * lock data store from providers on each get and builds a new syncer from them through the static
 * provide method, which can reach the package-private constructor because it shares the package.
 */
package app.sync.credential;

import app.lock.storage.LockDataStore;
import app.network.wallet.DeviceCredentialClient;

import com.nortafen.sdk.common.database.PermissionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionSyncerFactory implements Factory<PermissionSyncer> {
  private final Provider<DeviceCredentialClient> deviceCredentialClientProvider;

  private final Provider<PermissionStore> permissionStoreProvider;

  private final Provider<LockDataStore> lockDataStoreProvider;

  public PermissionSyncerFactory(Provider<DeviceCredentialClient> deviceCredentialClientProvider,
      Provider<PermissionStore> permissionStoreProvider, Provider<LockDataStore> lockDataStoreProvider) {
    this.deviceCredentialClientProvider = deviceCredentialClientProvider;
    this.permissionStoreProvider = permissionStoreProvider;
    this.lockDataStoreProvider = lockDataStoreProvider;
  }

  public static PermissionSyncerFactory create(Provider<DeviceCredentialClient> deviceCredentialClientProvider,
      Provider<PermissionStore> permissionStoreProvider, Provider<LockDataStore> lockDataStoreProvider) {
    return new PermissionSyncerFactory(deviceCredentialClientProvider, permissionStoreProvider, lockDataStoreProvider);
  }

  public static PermissionSyncer provide(DeviceCredentialClient deviceCredentialClient, PermissionStore permissionStore,
      LockDataStore lockDataStore) {
    // The permission store becomes the syncer's permission cache and the lock data store its id
    // store, both of which syncPermissions rewrites.
    return new PermissionSyncer(deviceCredentialClient, permissionStore, lockDataStore);
  }

  @Override
  public PermissionSyncer get() {
    // Resolving the providers here, not in the constructor, defers obtaining those dependencies
    // until a syncer is requested.
    return provide(deviceCredentialClientProvider.get(), permissionStoreProvider.get(), lockDataStoreProvider.get());
  }
}
