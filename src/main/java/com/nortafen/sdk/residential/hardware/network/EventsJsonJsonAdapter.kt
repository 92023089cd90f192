/*
 * Converts EventsJson to and from JSON with Moshi, passing each field to an adapter that is taken
 * from the shared Moshi instance at construction. fromJson reads the object's keys in any order
 * into nullable locals and then builds the data class. An absent events key becomes an empty list,
 * while an absent timezoneOffset or lockVersion makes it fail. toJson writes all three fields in a
 * fixed order.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventsJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventsJson>() {
  /**
   * The key order here sets the indices matched in fromJson: 0 is events, 1 is timezoneOffset and
   * 2 is lockVersion.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("events", "timezoneOffset",
      "lockVersion")

  private val listOfEventJsonAdapter: JsonAdapter<List<EventJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventJson::class.java),
      emptySet(), "events")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "timezoneOffset")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lockVersion")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): EventsJson {
    // These locals stay null until their key is read, so the code can tell an absent key from one
    // that has been seen.
    var events: List<EventJson>? = null
    var timezoneOffset: Double? = null
    var lockVersion: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here even for events, although an absent events key falls
        // back to an empty list.
        0 -> events = listOfEventJsonAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("events", "events", reader)
        1 -> timezoneOffset = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timezoneOffset", "timezoneOffset", reader)
        2 -> lockVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lockVersion", "lockVersion", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only timezoneOffset and lockVersion yields an EventsJson with an
    // empty events list, while dropping lockVersion instead fails with a missing-property error.
    return EventsJson(
        events = events ?: listOf(),
        timezoneOffset = timezoneOffset ?: throw
            Util.missingProperty("timezoneOffset", "timezoneOffset", reader),
        lockVersion = lockVersion ?: throw Util.missingProperty("lockVersion", "lockVersion", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EventsJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    listOfEventJsonAdapter.toJson(writer, value.events)
    writer.name("timezoneOffset")
    doubleAdapter.toJson(writer, value.timezoneOffset)
    writer.name("lockVersion")
    stringAdapter.toJson(writer, value.lockVersion)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(")
      append("EventsJson")
      append(')') }
}
