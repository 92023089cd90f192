package app.sync.credential;

import app.events.EventTags;
import app.events.Logger;
import app.lock.storage.LockDataStore;
import app.network.wallet.DeviceCredentialClient;

import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.commercial.network.wallet.values.Permission;
import com.nortafen.sdk.common.Pair2;
import com.nortafen.sdk.common.database.PermissionStore;
import com.nortafen.sdk.common.singleton.SharedInstance;
import com.nortafen.sdk.common.sync.Source;

import e.a.k;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Lists credentials from credentialApi and, as a side effect, refreshes the lock id cache and the
 * permission store.
 */
public class PermissionSyncer implements Source<List<DeviceCredential>> {
  private final DeviceCredentialClient credentialApi;
  private final LockDataStore idStore;
  private final PermissionStore permissionCache;

  PermissionSyncer(
      final DeviceCredentialClient credentialApi,
      final PermissionStore permissionCache,
      final LockDataStore idStore) {
    this.credentialApi = credentialApi;
    this.permissionCache = permissionCache;
    this.idStore = idStore;
  }

  /**
   * Each permission is paired with its credential so that later steps keep both.
   */
  private e.a.q<Pair2<DeviceCredential, Permission>> fetchPermission(final DeviceCredential item) {
    return credentialApi
        .listCredentialPermissions(item.getId())
        .t(e.a.q::X)
        .d0(permission -> new Pair2<>(item, permission));
  }

  /**
   * Only CREATED credentials have permissions fetched, yet the full input list is returned, other
   * statuses included.
   */
  private e.a.x<List<DeviceCredential>> syncPermissions(final List<DeviceCredential> list) {
    return e.a.q.X(list) // traverse credentials and
        .J(item -> item.getStatus() == DeviceCredential.Status.CREATED) // filter created
        .L(this::fetchPermission) // fetch permissions for each credential
        .j(ArrayList::new, List::add) // collect into a list
        .n(
            results -> {
              // When no CREATED credential has any permission, or none are CREATED, the id cache
              // is cleared with an empty list and every stored permission is dropped.
              if (!results.isEmpty()) {
                // Keyed by hardware id. When two permissions share one, the later permission id
                // wins.
                Map<String, String> idMap = new HashMap<>();
                for (final Pair2<DeviceCredential, Permission> result : results) {
                  idMap.put(result.second.getHardwareId(), result.second.getId());
                }

                // Add the eligible keys
                List<UUID> eligible =
                        (List<UUID>) e.a.q.X(idMap.keySet())
                                    .d0(UUID::fromString)
                                    .Q0()
                                    .d();

                // Every hardware id must be a UUID string, because UUID.fromString throws
                // IllegalArgumentException on anything else.
                idStore.clearCache(eligible);
                permissionCache.removeStaleLocks(idMap);
              } else {
                idStore.clearCache(Collections.emptyList());
                permissionCache.clearAll();
              }
            })
        .t(e.a.q::X) // re-emission
        .D(permission -> permissionCache.savePermission(permission.second))
        .n0(SharedInstance.INSTANCE, SyncResultCombiner.INSTANCE)
        .x(new ResultCollector(list));
  }

  /**
   * Errors from listing or syncing are logged under DATA_FAILURE here.
   */
  @Override
  public k<List<DeviceCredential>> get() {
    return credentialApi
        .listDeviceCredentials()
        .j(list -> syncPermissions(list).K())
        .f(error -> Logger.error(EventTags.DATA_FAILURE, error, "error"))
        .q();
  }
}
