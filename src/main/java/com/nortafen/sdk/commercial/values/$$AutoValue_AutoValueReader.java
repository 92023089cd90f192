/*
 * Immutable base for a reader's description holding seven properties, all required. The
 * constructor throws NullPointerException for any null reference argument, and the one boolean,
 * upgradeAvailable, cannot be null. Getters return the stored values, and equals, hashCode and
 * toString use all seven. equals compares through the getters of any AutoValueReader, so another
 * subclass with the same values counts as equal.
 */
package com.nortafen.sdk.commercial.values;

import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.util.UUID;

abstract class $$AutoValue_AutoValueReader extends AutoValueReader {

  private final UUID id;

  private final String name;

  private final Organization organization;

  private final String version;

  private final String availableUpgradeVersion;

  private final boolean upgradeAvailable;

  private final String productDescriptor;

  /**
   * Checks run in parameter order, so when several arguments are null the message names the first
   * of them, for example id before name.
   */
  $$AutoValue_AutoValueReader(
      UUID id,
      String name,
      Organization organization,
      String version,
      String availableUpgradeVersion,
      boolean upgradeAvailable,
      String productDescriptor) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (organization == null) {
      throw new NullPointerException("Null organization");
    }
    this.organization = organization;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
    if (availableUpgradeVersion == null) {
      throw new NullPointerException("Null availableUpgradeVersion");
    }
    this.availableUpgradeVersion = availableUpgradeVersion;
    this.upgradeAvailable = upgradeAvailable;
    if (productDescriptor == null) {
      throw new NullPointerException("Null productDescriptor");
    }
    this.productDescriptor = productDescriptor;
  }

  @Override
  public UUID getId() {
    return id;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Organization getOrganization() {
    return organization;
  }

  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public String getAvailableUpgradeVersion() {
    return availableUpgradeVersion;
  }

  @Override
  public boolean getUpgradeAvailable() {
    return upgradeAvailable;
  }

  @Override
  public String getProductDescriptor() {
    return productDescriptor;
  }

  @Override
  public String toString() {
    // Shows all seven properties in declaration order.
    return "AutoValueReader{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "organization=" + organization + ", "
        + "version=" + version + ", "
        + "availableUpgradeVersion=" + availableUpgradeVersion + ", "
        + "upgradeAvailable=" + upgradeAvailable + ", "
        + "productDescriptor=" + productDescriptor
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AutoValueReader) {
      AutoValueReader that = (AutoValueReader) o;
      // This side needs no null handling because the constructor forbids nulls. A null returned by
      // another subclass's getter makes the comparison false instead of throwing.
      return this.id.equals(that.getId())
          && this.name.equals(that.getName())
          && this.organization.equals(that.getOrganization())
          && this.version.equals(that.getVersion())
          && this.availableUpgradeVersion.equals(that.getAvailableUpgradeVersion())
          && this.upgradeAvailable == that.getUpgradeAvailable()
          && this.productDescriptor.equals(that.getProductDescriptor());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, multiplies by 1000003 and XORs in each property's hash in declaration order.
    // The boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.id.hashCode();
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    h$ ^= this.organization.hashCode();
    h$ *= 1000003;
    h$ ^= this.version.hashCode();
    h$ *= 1000003;
    h$ ^= this.availableUpgradeVersion.hashCode();
    h$ *= 1000003;
    h$ ^= this.upgradeAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.productDescriptor.hashCode();
    return h$;
  }

}
