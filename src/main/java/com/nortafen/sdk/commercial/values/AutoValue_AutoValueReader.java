/*
 * Concrete reader description implementing Parcelable. writeToParcel stores the seven properties
 * in declaration order, and CREATOR reads them back in the identical order, so adding or moving a
 * property means changing both sides together.
 */
package com.nortafen.sdk.commercial.values;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.util.UUID;

final class AutoValue_AutoValueReader extends $AutoValue_AutoValueReader {

  /**
   * Android looks this field up by the name CREATOR to rebuild instances. The boolean is decoded
   * as true only when the stored int is exactly 1.
   */
  public static final Parcelable.Creator<AutoValue_AutoValueReader> CREATOR = new Parcelable.Creator<AutoValue_AutoValueReader>() {
    @Override
    public AutoValue_AutoValueReader createFromParcel(Parcel in) {
      // Uses the class loader of AutoValueReader so the Organization class can be resolved while
      // reading the parcel.
      return new AutoValue_AutoValueReader(
          (UUID) in.readSerializable(),
          in.readString(),
          (Organization) in.readParcelable(AutoValueReader.class.getClassLoader()),
          in.readString(),
          in.readString(),
          in.readInt() == 1,
          in.readString());
    }

    @Override
    public AutoValue_AutoValueReader[] newArray(int size) {
      return new AutoValue_AutoValueReader[size];
    }
  };

  AutoValue_AutoValueReader(
      UUID id,
      String name,
      Organization organization,
      String version,
      String availableUpgradeVersion,
      boolean upgradeAvailable,
      String productDescriptor) {
    super(id, name, organization, version, availableUpgradeVersion, upgradeAvailable, productDescriptor);
  }

  @Override
  public int describeContents() {
    // Returns 0 because none of the written values are file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(getId());
    dest.writeString(getName());
    dest.writeParcelable(getOrganization(), flags);
    dest.writeString(getVersion());
    dest.writeString(getAvailableUpgradeVersion());
    dest.writeInt(getUpgradeAvailable() ? 1 : 0);
    dest.writeString(getProductDescriptor());
  }
}
