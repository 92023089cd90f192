/*
 * Immutable base holding the ten properties of a device credential. The constructor rejects null
 * for the five required properties and stores the five nullable ones as given; the getters return
 * the stored references. equals, hashCode and toString are built from every property. Equality
 * compares through the getters of any DeviceCredential, not only this class, and treats two nulls
 * in a nullable property as equal. hashCode mirrors this by hashing null as zero, so equal objects
 * share a hash.
 */
package com.nortafen.sdk.commercial.network.wallet.values;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.util.List;

abstract class $AutoValue_DeviceCredential extends DeviceCredential {

  private final String id;

  private final CredentialType credentialType;

  private final String facilityCode;

  private final String cardNumber;

  private final String credentialData;

  /**
   * Boxed, so it can be null; 0 and null are different values for equals and hashCode.
   */
  private final Integer credentialDataBitLength;

  private final String label;

  private final Organization organization;

  /**
   * Stored as the reference passed in, so a later change to that list by its holder is seen here
   * and changes equals and hashCode.
   */
  private final List<Capability> capabilities;

  private final Status status;

  /**
   * Each required argument is checked before it is assigned. A null id, credentialType,
   * organization, capabilities or status throws NullPointerException naming that property, and no
   * instance is built.
   */
  $AutoValue_DeviceCredential(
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
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (credentialType == null) {
      throw new NullPointerException("Null credentialType");
    }
    this.credentialType = credentialType;
    this.facilityCode = facilityCode;
    this.cardNumber = cardNumber;
    this.credentialData = credentialData;
    this.credentialDataBitLength = credentialDataBitLength;
    this.label = label;
    if (organization == null) {
      throw new NullPointerException("Null organization");
    }
    this.organization = organization;
    if (capabilities == null) {
      throw new NullPointerException("Null capabilities");
    }
    this.capabilities = capabilities;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
  }

  @Json(name = "id")
  @Override
  public String getId() {
    return id;
  }

  @Json(name = "credential_type")
  @Override
  public CredentialType getCredentialType() {
    return credentialType;
  }

  @Json(name = "facility_code")
  @Nullable
  @Override
  public String getFacilityCode() {
    return facilityCode;
  }

  @Json(name = "card_number")
  @Nullable
  @Override
  public String getCardNumber() {
    return cardNumber;
  }

  @Json(name = "credential_data")
  @Nullable
  @Override
  public String getCredentialData() {
    return credentialData;
  }

  @Json(name = "credential_data_bit_length")
  @Nullable
  @Override
  public Integer getCredentialDataBitLength() {
    return credentialDataBitLength;
  }

  @Json(name = "label")
  @Nullable
  @Override
  public String getLabel() {
    return label;
  }

  @Json(name = "organization")
  @Override
  public Organization getOrganization() {
    return organization;
  }

  @Json(name = "capabilities")
  @Override
  public List<Capability> getCapabilities() {
    return capabilities;
  }

  @Json(name = "status")
  @Override
  public Status getStatus() {
    return status;
  }

  @Override
  public String toString() {
    // Prints every property, including cardNumber and credentialData, with a null property shown
    // as the word null.
    return "DeviceCredential{"
        + "id=" + id + ", "
        + "credentialType=" + credentialType + ", "
        + "facilityCode=" + facilityCode + ", "
        + "cardNumber=" + cardNumber + ", "
        + "credentialData=" + credentialData + ", "
        + "credentialDataBitLength=" + credentialDataBitLength + ", "
        + "label=" + label + ", "
        + "organization=" + organization + ", "
        + "capabilities=" + capabilities + ", "
        + "status=" + status
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DeviceCredential and reads its values through the getters, so an instance of
    // another subclass with the same values is equal; any other type, including null, falls
    // through to false.
    if (o instanceof DeviceCredential) {
      DeviceCredential that = (DeviceCredential) o;
      return this.id.equals(that.getId())
          && this.credentialType.equals(that.getCredentialType())
          && (this.facilityCode == null ? that.getFacilityCode() == null : this.facilityCode.equals(that.getFacilityCode()))
          && (this.cardNumber == null ? that.getCardNumber() == null : this.cardNumber.equals(that.getCardNumber()))
          && (this.credentialData == null ? that.getCredentialData() == null : this.credentialData.equals(that.getCredentialData()))
          && (this.credentialDataBitLength == null ? that.getCredentialDataBitLength() == null : this.credentialDataBitLength.equals(that.getCredentialDataBitLength()))
          && (this.label == null ? that.getLabel() == null : this.label.equals(that.getLabel()))
          && this.organization.equals(that.getOrganization())
          && this.capabilities.equals(that.getCapabilities())
          && this.status.equals(that.getStatus());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each property in declaration order multiplies by 1000003 and XORs in
    // that property's hash, with int overflow wrapping. After the first step h$ is 1000003 ^
    // id.hashCode(). Nullable properties add 0 when null, matching equals. Reordering the steps
    // changes every hash value but keeps equal objects hashing alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.id.hashCode();
    h$ *= 1000003;
    h$ ^= this.credentialType.hashCode();
    h$ *= 1000003;
    h$ ^= (facilityCode == null) ? 0 : this.facilityCode.hashCode();
    h$ *= 1000003;
    h$ ^= (cardNumber == null) ? 0 : this.cardNumber.hashCode();
    h$ *= 1000003;
    h$ ^= (credentialData == null) ? 0 : this.credentialData.hashCode();
    h$ *= 1000003;
    h$ ^= (credentialDataBitLength == null) ? 0 : this.credentialDataBitLength.hashCode();
    h$ *= 1000003;
    h$ ^= (label == null) ? 0 : this.label.hashCode();
    h$ *= 1000003;
    h$ ^= this.organization.hashCode();
    h$ *= 1000003;
    h$ ^= this.capabilities.hashCode();
    h$ *= 1000003;
    h$ ^= this.status.hashCode();
    return h$;
  }

}
