/*
 * Parcelable holder of a key's UUID, name, value, type, owner and start and end cron strings.
 * Parcels are read by position, so writeToParcel and the Parcel constructor must keep the same
 * field order: uuid first, then name, value, type, owner, start cron and end cron. CREATOR
 * rebuilds each instance through that constructor.
 */
package com.nortafen.sdk.residential.legacy.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.subjects.BehaviorSubject;

import java.util.UUID;

public class Ekey implements Parcelable {

  public static final Parcelable.Creator<Ekey> CREATOR =
      new Parcelable.Creator<Ekey>() {
        @Override
        public Ekey createFromParcel(Parcel in) {
          return new Ekey(in);
        }

        @Override
        public Ekey[] newArray(int size) {
          return new Ekey[size];
        }
      };

  // Defaults span the whole day on every day of the week.
  private String startCron = "0 0 * * 0|1|2|3|4|5|6 *";
  private String endCron = "59 23 * * 0|1|2|3|4|5|6 *";
  private final UUID uuid;
  private String keyName;
  private String keyValue;
  private String keyType;
  private String keyOwner;

  /**
   * Creates a new eKey object from a parcel
   *
   * @param in parcel
   */
  protected Ekey(Parcel in) {
    this.uuid = (UUID) in.readSerializable();
    this.keyName = in.readString();
    this.keyValue = in.readString();
    this.keyType = in.readString();
    this.keyOwner = in.readString();
    // Values read here replace the defaults from the field initializers, which run before the
    // constructor body.
    this.startCron = in.readString();
    this.endCron = in.readString();
    BehaviorSubject.create();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // This order must mirror the Parcel constructor; a new field has to be added at the same
    // position in both.
    parcel.writeSerializable(this.uuid);
    parcel.writeString(this.keyName);
    parcel.writeString(this.keyValue);
    parcel.writeString(this.keyType);
    parcel.writeString(this.keyOwner);
    parcel.writeString(this.startCron);
    parcel.writeString(this.endCron);
  }
}
