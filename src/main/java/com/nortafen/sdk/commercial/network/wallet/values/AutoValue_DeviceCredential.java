/*
 * Concrete DeviceCredential plus the Moshi adapter that reads and writes it as a JSON object keyed
 * by snake_case names. The adapter's constructor fetches one delegate adapter per property from
 * the given Moshi and wraps the five nullable properties in nullSafe. fromJson fills local
 * variables as keys appear and builds the value only after the closing brace, so a missing
 * required key surfaces as the constructor's NullPointerException. toJson always writes the five
 * required properties and writes each nullable one only when it is not null.
 */
package com.nortafen.sdk.commercial.network.wallet.values;

import androidx.annotation.Nullable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

final class AutoValue_DeviceCredential extends $AutoValue_DeviceCredential {

  /**
   * Only passes its arguments to the superclass, which does all null checks and storage.
   */
  AutoValue_DeviceCredential(
      String id,
      CredentialType credentialType,
      @Nullable String facilityCode,
      @Nullable String cardNumber,
      @Nullable String credentialData,
      @Nullable Integer credentialDataBitLength,
      @Nullable String label,
      Organization organization,
      List<Capability> capabilities,
      Status status) {
    super(id, credentialType, facilityCode, cardNumber, credentialData, credentialDataBitLength, label,
        organization, capabilities, status);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<DeviceCredential> {
    /**
     * Order is a contract: selectName returns the index of the matched entry here, and the case
     * labels in fromJson assume id is 0 through status at 9. Inserting or reordering a name
     * without renumbering the cases sends values to the wrong property.
     */
    private static final String[] FIELD_NAMES = {"id", "credential_type", "facility_code", "card_number", "credential_data", "credential_data_bit_length", "label", "organization", "capabilities", "status"};
    /**
     * Prepared once and shared by every adapter instance; selectName matches incoming keys against
     * it.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(FIELD_NAMES);

    private final JsonAdapter<String> idAdapter;
    private final JsonAdapter<DeviceCredential.CredentialType> credentialTypeAdapter;
    private final JsonAdapter<String> facilityCodeAdapter;
    private final JsonAdapter<String> cardNumberAdapter;
    private final JsonAdapter<String> credentialDataAdapter;
    private final JsonAdapter<Integer> credentialDataBitLengthAdapter;
    private final JsonAdapter<String> labelAdapter;
    private final JsonAdapter<Organization> organizationAdapter;
    private final JsonAdapter<List<Capability>> capabilitiesAdapter;
    private final JsonAdapter<DeviceCredential.Status> statusAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.idAdapter = adapter(moshi, String.class);
      this.credentialTypeAdapter = adapter(moshi, CredentialType.class);
      // Only the five properties that may be null are wrapped with nullSafe, so a JSON null for
      // them is read back as null.
      this.facilityCodeAdapter = adapter(moshi, String.class).nullSafe();
      this.cardNumberAdapter = adapter(moshi, String.class).nullSafe();
      this.credentialDataAdapter = adapter(moshi, String.class).nullSafe();
      this.credentialDataBitLengthAdapter = adapter(moshi, Integer.class).nullSafe();
      this.labelAdapter = adapter(moshi, String.class).nullSafe();
      this.organizationAdapter = adapter(moshi, Organization.class);
      this.capabilitiesAdapter = adapter(moshi, Types.newParameterizedType(List.class, Capability.class));
      this.statusAdapter = adapter(moshi, Status.class);
    }

    /**
     * Returns a raw JsonAdapter so one helper can be assigned to fields of each parameterized type
     * without a cast; the element type is fixed only by the Type passed in.
     */
    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    @Override
    public DeviceCredential fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String id = null;
      CredentialType credentialType = null;
      String facilityCode = null;
      String cardNumber = null;
      String credentialData = null;
      Integer credentialDataBitLength = null;
      String label = null;
      Organization organization = null;
      List<Capability> capabilities = null;
      Status status = null;
      // A key seen twice is read twice and the later value wins; a key never seen leaves its local
      // null.
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            id = this.idAdapter.fromJson(reader);
            break;
          case 1:
            credentialType = this.credentialTypeAdapter.fromJson(reader);
            break;
          case 2:
            facilityCode = this.facilityCodeAdapter.fromJson(reader);
            break;
          case 3:
            cardNumber = this.cardNumberAdapter.fromJson(reader);
            break;
          case 4:
            credentialData = this.credentialDataAdapter.fromJson(reader);
            break;
          case 5:
            credentialDataBitLength = this.credentialDataBitLengthAdapter.fromJson(reader);
            break;
          case 6:
            label = this.labelAdapter.fromJson(reader);
            break;
          case 7:
            organization = this.organizationAdapter.fromJson(reader);
            break;
          case 8:
            capabilities = this.capabilitiesAdapter.fromJson(reader);
            break;
          case 9:
            status = this.statusAdapter.fromJson(reader);
            break;
          // An unknown key is not consumed by selectName, so the name and its whole value, nested
          // objects included, are both skipped to keep the reader in step.
          case -1:
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();
      // A required property still null here, for example when the payload lacks status, makes this
      // constructor throw NullPointerException instead of returning a partial credential.
      return new AutoValue_DeviceCredential(id, credentialType, facilityCode, cardNumber, credentialData, credentialDataBitLength, label, organization, capabilities, status);
    }

    @Override
    public void toJson(JsonWriter writer, DeviceCredential object) throws IOException {
      writer.beginObject();
      writer.name("id");
      idAdapter.toJson(writer, object.getId());
      writer.name("credential_type");
      credentialTypeAdapter.toJson(writer, object.getCredentialType());
      // A nullable property that is null is left out of the object entirely rather than written as
      // null, so the set of output keys varies with the data.
      String facilityCode = object.getFacilityCode();
      if (facilityCode != null) {
        writer.name("facility_code");
        facilityCodeAdapter.toJson(writer, facilityCode);
      }
      String cardNumber = object.getCardNumber();
      if (cardNumber != null) {
        writer.name("card_number");
        cardNumberAdapter.toJson(writer, cardNumber);
      }
      String credentialData = object.getCredentialData();
      if (credentialData != null) {
        writer.name("credential_data");
        credentialDataAdapter.toJson(writer, credentialData);
      }
      Integer credentialDataBitLength = object.getCredentialDataBitLength();
      if (credentialDataBitLength != null) {
        writer.name("credential_data_bit_length");
        credentialDataBitLengthAdapter.toJson(writer, credentialDataBitLength);
      }
      String label = object.getLabel();
      if (label != null) {
        writer.name("label");
        labelAdapter.toJson(writer, label);
      }
      writer.name("organization");
      organizationAdapter.toJson(writer, object.getOrganization());
      writer.name("capabilities");
      capabilitiesAdapter.toJson(writer, object.getCapabilities());
      writer.name("status");
      statusAdapter.toJson(writer, object.getStatus());
      writer.endObject();
    }
  }
}
