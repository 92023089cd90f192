/*
 * Concrete user value together with its Moshi adapter. fromJson reads one JSON object, keeps only
 * the "id" value and skips all other entries, then builds the instance. toJson writes the id back
 * as a single-key object.
 */
package com.nortafen.sdk.commercial.network.values;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_GsonAutoValueUser extends $AutoValue_GsonAutoValueUser {

  AutoValue_GsonAutoValueUser(
      String id) {
    super(id);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<GsonAutoValueUser> {

    private final JsonAdapter<String> idAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.idAdapter = adapter(moshi, String.class);
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    /**
     * The switch in fromJson maps index 0 of these options to "id"; any unmatched name lands in
     * the default skip branch.
     */
    private static final String[] NAMES = new String[]{"id"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    @Override
    public GsonAutoValueUser fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String id = null;
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            // If "id" appears more than once, the last value wins.
            id = idAdapter.fromJson(reader);
            break;
          default:
            reader.skipName();
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      // If no id key was present, id is still null and the constructor throws
      // NullPointerException.
      return new AutoValue_GsonAutoValueUser(id);
    }

    @Override
    public void toJson(JsonWriter writer, GsonAutoValueUser object) throws IOException {
      writer.beginObject();
      writer.name("id");
      idAdapter.toJson(writer, object.getId());
      writer.endObject();
    }
  }

}
