/*
 * Makes Organization parcelable. writeToParcel stores the id, then an int flag, then the name only
 * when it exists, and CREATOR reads them back in the same order.
 */
package com.nortafen.sdk.commercial.network.admin.values;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

final class AutoValue_Organization extends $AutoValue_Organization {

	public static final Parcelable.Creator<AutoValue_Organization> CREATOR = new Parcelable.Creator<AutoValue_Organization>() {
		@Override
		public AutoValue_Organization createFromParcel(Parcel in) {
			return new AutoValue_Organization(
				in.readString()
				, (in.readInt() == 0) ? in.readString() : null
			);
		}

		@Override
		public AutoValue_Organization[] newArray(int size) {
			return new AutoValue_Organization[size];
		}
	};

	AutoValue_Organization(String id, @Nullable String name) {
		super(id, name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getId());
		if (getName() == null) {
			dest.writeInt(1);
		}
		else {
			dest.writeInt(0);
			dest.writeString(getName());
		}
	}

}
