/*
 * Admin value identified by one id. createJsonAdapter supplies the Moshi adapter that reads and
 * writes it as a JSON object with a single "id" key.
 */
package com.nortafen.sdk.commercial.network.values;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class GsonAutoValueAdmin {

  public static JsonAdapter<GsonAutoValueAdmin> createJsonAdapter(Moshi moshi) {
    return new AutoValue_GsonAutoValueAdmin.MoshiJsonAdapter(moshi);
  }


  @Json(name = "id")
  public abstract String getId();

}
