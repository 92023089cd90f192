/*
 * Converts GetEventsJson to and from JSON with Moshi through a List<LockEventJson> adapter.
 * fromJson reads only the events key, skips every other key, and yields an empty list when events
 * is absent. toJson writes the single events key.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class GetEventsJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetEventsJson>() {
  /**
   * There is only one option, so selectName returns 0 for events and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("events")

  private val listOfLockEventJsonAdapter: JsonAdapter<List<LockEventJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LockEventJson::class.java),
      emptySet(), "events")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): GetEventsJson {
    var events: List<LockEventJson>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An events value that is present but null fails instead of defaulting to an empty list.
        0 -> events = listOfLockEventJsonAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("events", "events", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetEventsJson(
        events = events ?: emptyList()
    )
  }

  override fun toJson(writer: JsonWriter, value: GetEventsJson?) {
    // A null value is rejected, so callers that need nullable output wrap this adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    listOfLockEventJsonAdapter.toJson(writer, value.events)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(")
      append("GetEventsJson")
      append(')') }
}
