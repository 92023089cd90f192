/*
 * Fetches the device's credentials from the server, pulls permissions for each created credential,
 * and reconciles the local lock-id and permission caches with them. get drives the flow and turns
 * any failure into an empty result after logging it. syncPermissions prunes the caches, saves each
 * fetched permission, then emits the full credential list it was given.
 */
package app.sync.credential;

import app.events.EventTags;
import app.events.Logger;
import app.lock.storage.LockDataStore;
import app.network.wallet.DeviceCredentialClient;

import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.commercial.network.wallet.values.Permission;
import com.nortafen.sdk.common.Pair;
import com.nortafen.sdk.common.database.PermissionStore;
import com.nortafen.sdk.common.singleton.SharedInstance;
import com.nortafen.sdk.common.sync.Source;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
   * A credential with no permissions yields no pairs, so it never reaches the caches.
   */
  private io.reactivex.Observable<Pair<DeviceCredential, Permission>> fetchPermission(final DeviceCredential item) {
    return credentialApi
        .listCredentialPermissions(item.getId())
        .flatMapObservable(io.reactivex.Observable::fromIterable)
        .map(permission -> new Pair<>(item, permission));
  }

  /**
   * The reduce, whose combiner keeps the seed, and the ResultCollector mapping discard the pairs
   * and return the input list, including credentials not in CREATED state. Example: A is CREATED
   * with two permissions and B is not; two permissions are saved and the list of A and B is
   * returned.
   */
  private io.reactivex.Single<List<DeviceCredential>> syncPermissions(final List<DeviceCredential> list) {
    return io.reactivex.Observable.fromIterable(list) // traverse credentials and
        .filter(item -> item.getStatus() == DeviceCredential.Status.CREATED) // filter created
        .flatMap(this::fetchPermission) // fetch permissions for each credential
        .<List<Pair<DeviceCredential, Permission>>>collect(ArrayList::new, List::add) // collect into a list
        .doOnSuccess(
            results -> {
              if (!results.isEmpty()) {
                Map<String, String> idMap = new HashMap<>();
                for (final Pair<DeviceCredential, Permission> result : results) {
                  // Keyed by hardware id, so a later permission for the same hardware replaces the
                  // earlier permission's id.
                  idMap.put(result.second.getHardwareId(), result.second.getId());
                }

                // Add the eligible keys
                List<UUID> eligible =
                        (List<UUID>) io.reactivex.Observable.fromIterable(idMap.keySet())
                                    .map(UUID::fromString)
                                    .toList()
                                    .blockingGet();

                // Hardware ids must be UUID strings; a bad one makes fromString throw, and get
                // logs that error before completing empty.
                idStore.clearCache(eligible);
                permissionCache.removeStaleLocks(idMap);
              } else {
                // With no permissions, the lock-id cache is cleared against an empty list and
                // every stored permission is removed.
                idStore.clearCache(Collections.emptyList());
                permissionCache.clearAll();
              }
            })
        .flatMapObservable(io.reactivex.Observable::fromIterable) // re-emission
        .doOnNext(permission -> permissionCache.savePermission(permission.second))
        .reduce(SharedInstance.INSTANCE, SyncResultCombiner.INSTANCE)
        .map(new ResultCollector(list));
  }

  @Override
  public Maybe<List<DeviceCredential>> get() {
    // Because of onErrorComplete, callers see an empty Maybe, never an error, whether listing or
    // syncing failed.
    return credentialApi
        .listDeviceCredentials()
        .flatMap(list -> syncPermissions(list).toMaybe())
        .doOnError(error -> Logger.error(EventTags.DATA_FAILURE, error, "error"))
        .onErrorComplete();
  }
}
