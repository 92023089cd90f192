/*
 * Dagger factory that builds a SyncedDeviceCredentialStore from a Source of credential lists, a
 * SyncedDataSource of credential lists and a SyncedDataSourceObservableFactory. PermissionSyncer
 * implements the Source type and DeviceCredentialStore the SyncedDataSource type, though which
 * implementations arrive is decided by the bindings. Each get resolves all three providers and
 * creates a new store.
 */
package app.sync.credential;

import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.common.sync.SyncedDataSourceObservableFactory;
import com.nortafen.sdk.common.sync.Source;
import com.nortafen.sdk.common.sync.SyncedDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.List;

public final class SyncedCredentialsFactory implements Factory<SyncedDeviceCredentialStore> {
  private final Provider<Source<List<DeviceCredential>>> sourceProvider;

  private final Provider<SyncedDataSource<List<DeviceCredential>>> syncProvider;

  private final Provider<SyncedDataSourceObservableFactory> syncedDataSourceObservableFactoryProvider;

  public SyncedCredentialsFactory(
      Provider<Source<List<DeviceCredential>>> sourceProvider,
      Provider<SyncedDataSource<List<DeviceCredential>>> syncProvider,
      Provider<SyncedDataSourceObservableFactory> syncedDataSourceObservableFactoryProvider) {
    this.sourceProvider = sourceProvider;
    this.syncProvider = syncProvider;
    this.syncedDataSourceObservableFactoryProvider = syncedDataSourceObservableFactoryProvider;
  }

  public static SyncedCredentialsFactory create(
      Provider<Source<List<DeviceCredential>>> sourceProvider,
      Provider<SyncedDataSource<List<DeviceCredential>>> syncProvider,
      Provider<SyncedDataSourceObservableFactory> syncedDataSourceObservableFactoryProvider) {
    return new SyncedCredentialsFactory(sourceProvider, syncProvider, syncedDataSourceObservableFactoryProvider);
  }

  public static SyncedDeviceCredentialStore provide(Source<List<DeviceCredential>> source,
      SyncedDataSource<List<DeviceCredential>> sync, SyncedDataSourceObservableFactory syncedDataSourceObservableFactory) {
    // Arguments pass through by position: the source first, then the synced data source, then the
    // observable factory.
    return new SyncedDeviceCredentialStore(source, sync, syncedDataSourceObservableFactory);
  }

  @Override
  public SyncedDeviceCredentialStore get() {
    return provide(sourceProvider.get(), syncProvider.get(), syncedDataSourceObservableFactoryProvider.get());
  }
}
