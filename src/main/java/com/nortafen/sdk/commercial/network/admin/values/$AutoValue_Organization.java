/*
 * Adds Moshi JSON conversion for Organization. fromJson walks the object's keys and matches them
 * against NAMES, so index 0 fills id and index 1 fills name, and any other key is skipped together
 * with its value. toJson always writes id and writes name only when it is non-null.
 */
package com.nortafen.sdk.commercial.network.admin.values;

import androidx.annotation.Nullable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

abstract class $AutoValue_Organization extends $$AutoValue_Organization {

  $AutoValue_Organization(
      String id,
      @Nullable String name) {
    super(id, name);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Organization> {

    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<String> nullableStringAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.stringAdapter = adapter(moshi, String.class);
      // The nullSafe wrapper reads and writes an explicit JSON null for name as a Java null.
      this.nullableStringAdapter = adapter(moshi, String.class).nullSafe();
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    /**
     * The indices of OPTIONS follow this array order, and the switch in fromJson depends on it;
     * reordering the names would swap the two fields.
     */
    private static final String[] NAMES = new String[]{"id", "name"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    @Override
    public Organization fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String id = null;
      String name = null;
      while (reader.hasNext()) {
        // If a key appears twice, the later value overwrites the earlier one, so the last
        // occurrence wins.
        switch (reader.selectName(OPTIONS)) {
          case 0:
            id = stringAdapter.fromJson(reader);
            break;
          case 1:
            name = nullableStringAdapter.fromJson(reader);
            break;
          default:
            reader.skipName();
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      // If no id key was read, id is still null here and the constructor throws
      // NullPointerException with the message "Null id".
      return new AutoValue_Organization(id, name);
    }

    @Override
    public void toJson(JsonWriter writer, Organization object) throws IOException {
      writer.beginObject();
      writer.name("id");
      stringAdapter.toJson(writer, object.getId());
      String name = object.getName();
      if (name != null) {
        writer.name("name");
        nullableStringAdapter.toJson(writer, name);
      }
      writer.endObject();
    }
  }

}
