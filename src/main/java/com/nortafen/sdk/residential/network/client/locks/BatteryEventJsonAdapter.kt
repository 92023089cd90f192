/*
 * Converts between a JSON object and BatteryEvent using Moshi primitive adapters that are looked
 * up once in the constructor and reused on every call. fromJson matches each key against a fixed
 * option table and holds values in nullable locals, so keys may arrive in any order. It builds the
 * object only after the closing brace. toJson writes the same five keys back. Both directions map
 * the JSON key data to batteryLevel and timeStamp to timestamp.
 */
package com.nortafen.sdk.residential.network.client.locks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BatteryEventJsonAdapter(moshi: Moshi) : JsonAdapter<BatteryEvent>() {
    /**
     * Positions here are the indexes selectName returns, so reordering these names means
     * renumbering the when branches in fromJson.
     */
    private val options = JsonReader.Options.of(
            "data",
            "event",
            "count",
            "userId",
            "timeStamp")
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java,
            emptySet(), "batteryLevel")
    /**
     * This single Int adapter serves both event and count.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(),
            "event")
    private val stringAdapter = moshi.adapter<String>(String::class.java,
            emptySet(), "userId")
    private val longAdapter = moshi.adapter<Long>(Long::class.java,
            emptySet(), "timestamp")

    override fun fromJson(reader: JsonReader): BatteryEvent {
        var batteryLevel: Double? = null
        var event: Int? = null
        var count: Int? = null
        var userId: String? = null
        var timestamp: Long? = null
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one. A JSON null for any known
        // key throws at once, before the missing-property checks run.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> batteryLevel = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "batteryLevel", "data", reader)
                1 -> event = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event",
                        "event", reader)
                2 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                3 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                4 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timestamp", "timeStamp", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local still null here means its key never appeared, and missingProperty reports its
        // JSON name. Example: {"data":87.5,"event":3,"count":1,"userId":"u1","timeStamp":1000}
        // yields BatteryEvent(87.5, 3, 1, "u1", 1000), while dropping timeStamp throws.
        return BatteryEvent(batteryLevel ?: throw Util.missingProperty("batteryLevel", "data",
                reader), event ?: throw Util.missingProperty("event", "event", reader), count
                ?: throw Util.missingProperty("count", "count", reader), userId
                ?: throw Util.missingProperty("userId", "userId", reader), timestamp
                ?: throw Util.missingProperty("timestamp", "timeStamp", reader))
    }

    /**
     * Keys are written as data, event, count, userId, timeStamp in that order. A null value throws
     * instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: BatteryEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        doubleAdapter.toJson(writer, value.batteryLevel)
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

    /**
     * Capacity 34 is the exact length: 21 prefix characters, 12 for the type name, and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BatteryEvent").append(')')
    }
}
