/*
 * Concrete admin value together with its Moshi adapter. fromJson reads one JSON object, keeps the
 * value of the "id" key and skips every other key and value, then builds the instance. toJson
 * writes an object containing only that id.
 */
package com.nortafen.sdk.commercial.network.values;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_GsonAutoValueAdmin extends $AutoValue_GsonAutoValueAdmin {

  AutoValue_GsonAutoValueAdmin(
      String id) {
    super(id);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<GsonAutoValueAdmin> {

    private final JsonAdapter<String> idAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.idAdapter = adapter(moshi, String.class);
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    /**
     * Index 0 of OPTIONS is "id", which is the only case the switch in fromJson handles; every
     * other name falls through to the skip branch.
     */
    private static final String[] NAMES = new String[]{"id"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    @Override
    public GsonAutoValueAdmin fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String id = null;
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            // If "id" appears more than once, the later value overwrites the earlier one.
            id = idAdapter.fromJson(reader);
            break;
          default:
            reader.skipName();
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      // If the id key was missing, id is null and the constructor then throws
      // NullPointerException.
      return new AutoValue_GsonAutoValueAdmin(id);
    }

    @Override
    public void toJson(JsonWriter writer, GsonAutoValueAdmin object) throws IOException {
      writer.beginObject();
      writer.name("id");
      idAdapter.toJson(writer, object.getId());
      writer.endObject();
    }
  }

}
