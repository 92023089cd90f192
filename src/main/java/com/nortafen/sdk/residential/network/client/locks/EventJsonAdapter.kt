/*
 * Reads and writes Event as a four-key JSON object through cached Moshi adapters for Int, String
 * and Long. fromJson collects keys in any order into nullable locals and skips keys it does not
 * know. It constructs the Event only once every key has been seen. toJson emits the keys in the
 * fixed order event, count, userId, timeStamp.
 */
package com.nortafen.sdk.residential.network.client.locks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    private val options = JsonReader.Options.of(
            "event",
            "count",
            "userId",
            "timeStamp")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "event")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "userId")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "timestamp")

    override fun fromJson(reader: JsonReader): Event {
        var event: Int? = null
        var count: Int? = null
        var userId: String? = null
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 to 3 in the order of the option table, or -1 for a name outside
            // it.
            when (reader.selectName(options)) {
                0 -> event = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event",
                        "event", reader)
                1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                2 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                3 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timestamp", "timeStamp", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"event":5,"count":2,"userId":"a","timeStamp":42,"x":true} skips x and returns
        // Event(5, 2, "a", 42); omitting count throws missingProperty naming count.
        return Event(event ?: throw Util.missingProperty("event", "event", reader), count
                ?: throw Util.missingProperty("count", "count", reader), userId
                ?: throw Util.missingProperty("userId", "userId", reader), timestamp
                ?: throw Util.missingProperty("timestamp", "timeStamp", reader))
    }

    override fun toJson(writer: JsonWriter, value: Event?) {
        // A null value throws instead of producing JSON null, so callers that need null output
        // must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event")
        intAdapter.toJson(writer, value.event)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("timeStamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Event").append(')')
    }
}
