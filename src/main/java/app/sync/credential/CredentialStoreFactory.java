/*
 * Dagger factory that assembles a DeviceCredentialStore from three injected dependencies: the
 * SQLite database, the persister for organization lists and the capability source. get resolves
 * all three providers on every call and passes them to provide, which constructs a new store each
 * time, so each call yields a separate store instance.
 */
package app.sync.credential;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.capability.sync.CapabilitySource;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.common.sync.Persister;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.List;

public final class CredentialStoreFactory implements Factory<DeviceCredentialStore> {
  private final Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider;

  private final Provider<Persister<List<Organization>>> organizationsProvider;

  private final Provider<CapabilitySource> capabilitySourceProvider;

  public CredentialStoreFactory(Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider,
      Provider<Persister<List<Organization>>> organizationsProvider,
      Provider<CapabilitySource> capabilitySourceProvider) {
    this.supportSQLiteDatabaseProvider = supportSQLiteDatabaseProvider;
    this.organizationsProvider = organizationsProvider;
    this.capabilitySourceProvider = capabilitySourceProvider;
  }

  public static CredentialStoreFactory create(
      Provider<SupportSQLiteDatabase> supportSQLiteDatabaseProvider,
      Provider<Persister<List<Organization>>> organizationsProvider,
      Provider<CapabilitySource> capabilitySourceProvider) {
    return new CredentialStoreFactory(supportSQLiteDatabaseProvider, organizationsProvider, capabilitySourceProvider);
  }

  /**
   * Can call the package-private DeviceCredentialStore constructor only because both classes share
   * this package.
   */
  public static DeviceCredentialStore provide(SupportSQLiteDatabase supportSQLiteDatabase,
      Persister<List<Organization>> organizations, CapabilitySource capabilitySource) {
    return new DeviceCredentialStore(supportSQLiteDatabase, organizations, capabilitySource);
  }

  @Override
  public DeviceCredentialStore get() {
    // Provider order matters: the database, organizations persister and capability source map by
    // position onto the store's constructor.
    return provide(supportSQLiteDatabaseProvider.get(), organizationsProvider.get(), capabilitySourceProvider.get());
  }
}
