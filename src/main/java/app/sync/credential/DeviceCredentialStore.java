/*
 * Caches device credentials in SQLite and rebuilds them with their organization and capabilities
 * on read. save wipes the credential table, hands the list to the inherited save, then writes each
 * credential's capabilities and the organizations to their own stores. get runs a joined query
 * over credentials and organizations, looks up capabilities by credential id, and assembles
 * DeviceCredential values. bindStatement rebinds one shared insert statement for every item.
 */
package app.sync.credential;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.capability.sync.CapabilitySource;
import app.capability.sync.CredentialCapability;
import app.data.QueryObservable;
import app.data.adapter.CapabilityCodec;
import app.data.reader.DeviceCredentialModel;
import app.data.reader.OrganizationModel;
import app.events.EventTags;
import app.events.Logger;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.network.wallet.values.Capability;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.common.Pair;
import com.nortafen.sdk.common.sync.ListInsertSyncer;
import com.nortafen.sdk.common.sync.Persister;
import com.nortafen.sdk.common.sync.SyncedDataSource;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DeviceCredentialStore extends ListInsertSyncer<DeviceCredential> implements SyncedDataSource<List<DeviceCredential>> {
  /**
   * Holds each credential's capabilities outside the credential table; it is read by credential id
   * in loadAll and written in storeCapabilitiesAndOrgs.
   */
  private final CapabilitySource capabilities;
  /**
   * Receives the organizations of saved credentials; loading does not read it, since organizations
   * come from the joined query.
   */
  private final Persister<List<Organization>> organizations;
  /**
   * Created once per store and rebound per item in bindStatement, so every insert reuses the same
   * statement object.
   */
  private final DeviceCredentialModel.Inserter insertStatement;

  DeviceCredentialStore(SupportSQLiteDatabase database, Persister<List<Organization>> organizations, CapabilitySource capabilities) {
    super(database);
    this.insertStatement = new DeviceCredentialModel.Inserter(database, CapabilityCodec.codecRegistry);
    this.organizations = organizations;
    this.capabilities = capabilities;
  }

  /**
   * An internal wrapper for raw query results.
   */
  private static final class CredentialRow {

    private final String credentialId;
    private final Organization organization;
    private final DeviceCredential.CredentialType credentialType;
    private final String facilityCode;
    private final String cardNumber;
    private final String credentialData;
    private final Integer bitLength;
    private final String label;
    private final DeviceCredential.Status status;

    public CredentialRow(
        String credentialId,
        Organization organization,
        DeviceCredential.CredentialType credentialType,
        String facilityCode, String cardNumber, String credentialData, Integer bitLength, String label, DeviceCredential.Status status) {
      this.credentialId = credentialId;
      this.organization = organization;
      this.credentialType = credentialType;
      this.facilityCode = facilityCode;
      this.cardNumber = cardNumber;
      this.credentialData = credentialData;
      this.bitLength = bitLength;
      this.label = label;
      this.status = status;
    }

    public String getCardNumber() {
      return cardNumber;
    }

    public String getCredentialData() {
      return credentialData;
    }

    public Integer getCredentialDataBitLength() {
      return bitLength;
    }

    public DeviceCredential.CredentialType getCredentialType() {
      return credentialType;
    }

    public String getCredentialId() {
      return credentialId;
    }

    public String getFacilityCode() {
      return facilityCode;
    }

    public String getLabel() {
      return label;
    }

    public DeviceCredential.Status getStatus() {
      return status;
    }
  }

  /**
   * Copies the row's columns into DeviceCredential.create; organization and capabilities arrive as
   * arguments because capabilities are not part of the row and are fetched separately.
   */
  private DeviceCredential toDeviceCredential(CredentialRow row, Organization organization, List<Capability> capabilities) {
    return DeviceCredential.create(
        row.getCredentialId(),
        row.getCredentialType(),
        row.getFacilityCode(),
        row.getCardNumber(),
        row.getCredentialData(),
        row.getCredentialDataBitLength(),
        row.getLabel(),
        organization,
        capabilities,
        row.getStatus()
    );
  }

  @NonNull
  private QueryObservable<CredentialRow> buildRowQuery() {
    return new QueryObservable<>(
        database,
        CapabilityCodec.codecRegistry.selectAll(),
        cursor -> {
          // Each cursor row is a credential joined with its organization; only the organization's
          // id and name are carried into the value object.
          DeviceCredentialModel.Joined item = CapabilityCodec.capabilityFactory.mapRow(cursor);

          final DeviceCredentialModel credential = item.getCredential();
          final OrganizationModel org = item.getOrganization();

          Organization organization = Organization.createOrganization(org.getId(), org.name());

          return new CredentialRow(
              credential.getId(),
              organization,
              credential.getCredentialType(),
              credential.getFacilityCode(),
              credential.getCardNumber(),
              credential.getCredentialData(),
              credential.getCredentialDataBitLength(),
              credential.getLabel(),
              credential.getStatus());
        }
    );
  }

  private io.reactivex.Single<List<DeviceCredential>> loadAll() {
    // Rows flow one by one into a capability lookup; a credential whose lookup completes empty is
    // dropped from the result, and because flatMapMaybe merges results as they arrive, list order
    // may differ from row order.
    return Maybe.create(buildRowQuery())
        .flatMapObservable(Observable::fromIterable)
        .flatMapMaybe(row -> capabilities.get(row.getCredentialId()).map(capabilities -> new Pair<>(row, capabilities)))
        .map(i -> {
          CredentialRow row = i.first;
          // Uses the organization captured on the row, so no organization lookup happens here.
          return toDeviceCredential(row, row.organization, i.second);
        })
        .toList();
  }

  private io.reactivex.Completable clearAll() {
    // Deletion runs when the Completable is subscribed, not when clearAll is called, so the
    // andThen in save orders it before the inserts.
    return io.reactivex.Completable.create(e -> {
      new DeviceCredentialModel.Deleter(database).executeUpdateDelete();
      e.onComplete();
    });
  }

  @NonNull
  private io.reactivex.functions.Action storeCapabilitiesAndOrgs(final List<DeviceCredential> list) {
    // Stores each credential's capabilities together with the organizations collected so far
    return () -> {
      List<Organization> orgs = new ArrayList<>();

      for (DeviceCredential item : list) {
        orgs.add(item.getOrganization());
        List<CredentialCapability> capabilities = new ArrayList<>();
        for (Capability capability : item.getCapabilities()) {
          capabilities.add(new CredentialCapability(item.getId(), capability));
        }

        try {
          // Each save blocks until done; a failure is only logged and the loop moves on, so save
          // still completes. With three credentials, the organization persister is called three
          // times, with lists of one, two and three organizations.
          this.capabilities.save(capabilities).blockingAwait();
          organizations.save(orgs).blockingAwait();

        } catch (Exception e) {
          Logger.error(EventTags.DATA_FAILURE, e, "Error storing capabilities or orgs: ");
        }
      }
    };
  }

  @Override
  public io.reactivex.Completable save(List<DeviceCredential> list) {
    // Order is delete, insert, then the capability and organization writes; the doOnComplete
    // action runs only if the insert succeeds, and a failed delete skips everything after it.
    return clearAll().andThen(super.save(list).doOnComplete(storeCapabilitiesAndOrgs(list)));
  }

  @Override
  protected SupportSQLiteStatement bindStatement(DeviceCredential item) {
    // Stores only the organization's id; its name is read back through the join in buildRowQuery.
    insertStatement.bind(
        item.getId(),
        item.getOrganization().getId(),
        item.getCredentialType(),
        item.getFacilityCode(),
        item.getCardNumber(),
        item.getCredentialData(),
        item.getCredentialDataBitLength(),
        item.getLabel(),
        item.getStatus());

    // Returns the shared statement, so the caller must execute it before the next bindStatement
    // call overwrites its bindings.
    return insertStatement;
  }

  @Override
  public Maybe<List<DeviceCredential>> get() {
    // toList emits an empty list when there are no rows, so this Maybe yields an empty list rather
    // than completing empty.
    return loadAll().toMaybe();
  }
}
