/*
 * Holds a single user id and rejects null at construction, so equals, hashCode and toString can
 * use it without checks. Any two GsonAutoValueUser values are equal when their ids are equal.
 */
package com.nortafen.sdk.commercial.network.values;

import com.squareup.moshi.Json;

abstract class $AutoValue_GsonAutoValueUser extends GsonAutoValueUser {

  private final String id;

  $AutoValue_GsonAutoValueUser(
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
    return "GsonAutoValueUser{"
        + "id=" + id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GsonAutoValueUser) {
      GsonAutoValueUser that = (GsonAutoValueUser) o;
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
