/*
 * Maps PostLockEventsRequest to and from a JSON object with the keys lockVersion, timeZoneOffset
 * and events. The events array goes through a Moshi List<Event> adapter, which hands each element
 * to the adapter Moshi resolves for Event. fromJson accepts keys in any order and skips unknown
 * keys. It rejects nulls and missing keys the same way the other adapters here do.
 */
package com.nortafen.sdk.residential.network.client.locks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PostLockEventsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PostLockEventsRequest>() {
    private val options = JsonReader.Options.of(
            "lockVersion",
            "timeZoneOffset",
            "events")
    private val stringAdapter = moshi.adapter<String>(String::class.java,
            emptySet(), "lockVersion")
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java,
            emptySet(), "timeZoneOffset")
    /**
     * Types.newParameterizedType builds the List<Event> type at runtime, because a Kotlin class
     * literal cannot carry the element type argument.
     */
    private val listOfEventAdapter = moshi.adapter<List<Event>>(Types.newParameterizedType(
            List::class.java, Event::class.java), emptySet(), "events")

    override fun fromJson(reader: JsonReader): PostLockEventsRequest {
        var lockVersion: String? = null
        var timeZoneOffset: Double? = null
        var events: List<Event>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lockVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lockVersion", "lockVersion", reader)
                1 -> timeZoneOffset = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeZoneOffset", "timeZoneOffset", reader)
                // An empty array is accepted and gives an empty list; only JSON null is rejected
                // here.
                2 -> events = listOfEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "events", "events", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"lockVersion":"2","timeZoneOffset":-5.0,"events":[]} yields a request with no
        // events, while omitting events throws missingProperty.
        return PostLockEventsRequest(lockVersion ?: throw Util.missingProperty("lockVersion",
                "lockVersion", reader), timeZoneOffset ?: throw Util.missingProperty(
                "timeZoneOffset", "timeZoneOffset", reader), events ?: throw Util.missingProperty(
                "events", "events", reader))
    }

    override fun toJson(writer: JsonWriter, value: PostLockEventsRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lockVersion")
        stringAdapter.toJson(writer, value.lockVersion)
        writer.name("timeZoneOffset")
        doubleAdapter.toJson(writer, value.timeZoneOffset)
        writer.name("events")
        listOfEventAdapter.toJson(writer, value.events)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact length: 21 prefix characters, 21 for the type name, and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PostLockEventsRequest").append(')')
    }
}
