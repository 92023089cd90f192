package app.sync.credential;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.capability.sync.CapabilitySource;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.common.sync.Persister;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.List;

/**
 * Builds DeviceCredentialStore from providers for the database, the organization persister and the
 * capability source.
 */
public final class CredentialStoreFactory implements Factory<DeviceCredentialStore> {
  private final Provider<SupportSQLiteDatabase> databaseProvider;

  private final Provider<Persister<List<Organization>>> organizationsProvider;

  private final Provider<CapabilitySource> capabilitiesProvider;

  public CredentialStoreFactory(Provider<SupportSQLiteDatabase> databaseProvider,
      Provider<Persister<List<Organization>>> organizationsProvider,
      Provider<CapabilitySource> capabilitiesProvider) {
    this.databaseProvider = databaseProvider;
    this.organizationsProvider = organizationsProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  public static CredentialStoreFactory create(
      Provider<SupportSQLiteDatabase> databaseProvider,
      Provider<Persister<List<Organization>>> organizationsProvider,
      Provider<CapabilitySource> capabilitiesProvider) {
    return new CredentialStoreFactory(databaseProvider, organizationsProvider, capabilitiesProvider);
  }

  /**
   * Must stay in DeviceCredentialStore's package because its constructor is package-private. The
   * argument order matches that constructor.
   */
  public static DeviceCredentialStore provide(SupportSQLiteDatabase database,
      Persister<List<Organization>> organizations, CapabilitySource capabilities) {
    return new DeviceCredentialStore(database, organizations, capabilities);
  }

  /**
   * Reads all three providers and creates a new store on every call.
   */
  @Override
  public DeviceCredentialStore get() {
    return provide(databaseProvider.get(), organizationsProvider.get(), capabilitiesProvider.get());
  }
}
