package app.sync.credential;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.capability.sync.CapabilitySource;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.common.sync.Persister;

import d.b.d_2;

import f.a.a;

import java.util.List;

/**
 * Builds DeviceCredentialStore from providers for the database, the organization persister and the
 * capability source.
 */
public final class CredentialStoreFactory implements d_2<DeviceCredentialStore> {
  private final a<SupportSQLiteDatabase> databaseProvider;

  private final a<Persister<List<Organization>>> organizationsProvider;

  private final a<CapabilitySource> capabilitiesProvider;

  public CredentialStoreFactory(a<SupportSQLiteDatabase> databaseProvider,
      a<Persister<List<Organization>>> organizationsProvider,
      a<CapabilitySource> capabilitiesProvider) {
    this.databaseProvider = databaseProvider;
    this.organizationsProvider = organizationsProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  public static CredentialStoreFactory create(
      a<SupportSQLiteDatabase> databaseProvider,
      a<Persister<List<Organization>>> organizationsProvider,
      a<CapabilitySource> capabilitiesProvider) {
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
