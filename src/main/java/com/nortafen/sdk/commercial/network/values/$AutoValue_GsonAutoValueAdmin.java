/*
 * Holds a single admin id and rejects null at construction, so equals, hashCode and toString can
 * use it without checks. Any two GsonAutoValueAdmin values are equal when their ids are equal.
 */
package com.nortafen.sdk.commercial.network.values;

import com.squareup.moshi.Json;

abstract class $AutoValue_GsonAutoValueAdmin extends GsonAutoValueAdmin {

  private final String id;

  $AutoValue_GsonAutoValueAdmin(
      String id) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
  }

  @Json(name = "id")
  @Override
  public String getId() {
    return id;
  }

  @Override
  public String toString() {
    return "GsonAutoValueAdmin{"
        + "id=" + id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GsonAutoValueAdmin) {
      GsonAutoValueAdmin that = (GsonAutoValueAdmin) o;
      return (this.id.equals(that.getId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    // The result equals 1000003 ^ id.hashCode(), because the first multiply turns 1 into 1000003.
    return h$;
  }

}
