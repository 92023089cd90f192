/*
 * Holds an organization id and an optional name in final fields. A null id is rejected at
 * construction, so the getters, equals and hashCode can dereference id without checks. Equality is
 * by value against any Organization, read through its getters.
 */
package com.nortafen.sdk.commercial.network.admin.values;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

abstract class $$AutoValue_Organization extends Organization {

  private final String id;
  private final String name;

  $$AutoValue_Organization(
      String id,
      @Nullable String name) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.name = name;
  }

  @Json(name = "id")
  @Override
  public String getId() {
    return id;
  }

  @Json(name = "name")
  @Nullable
  @Override
  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "Organization{"
        + "id=" + id + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Organization) {
      Organization that = (Organization) o;
      return (this.id.equals(that.getId()))
           && ((this.name == null) ? (that.getName() == null) : this.name.equals(that.getName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    // A null name contributes 0. For example, with name null the result is (1000003 ^
    // id.hashCode()) * 1000003, wrapped to int.
    h$ ^= (name == null) ? 0 : name.hashCode();
    return h$;
  }

}
