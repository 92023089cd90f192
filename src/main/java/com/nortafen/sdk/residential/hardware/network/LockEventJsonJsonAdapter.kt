/*
 * Converts between JSON objects and LockEventJson values with Moshi, reading and writing six
 * string fields through one shared String adapter. fromJson matches each key against a fixed
 * options table, keeps the last value seen per key and skips unknown keys. Only after the object
 * closes does it check that the required fields arrived. A bit mask records whether "receiver"
 * appeared: if it did, the primary constructor is called; if not, a reflectively found constructor
 * that applies defaults is used and cached in a volatile field. toJson writes the same six keys
 * back in a fixed order.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LockEventJsonJsonAdapter(moshi: Moshi) : JsonAdapter<LockEventJson>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must follow this order; the JSON key "event" feeds the property eventType.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "event", "performer", "receiver", "target", "timeStamp")

    /**
     * A single adapter, looked up once per adapter instance, serves all six String fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * Null until the first decode that lacks "receiver"; from then on it holds the constructor
     * found by reflection, so later decodes skip the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LockEventJson>? = null

    override fun fromJson(reader: JsonReader): LockEventJson {
        reader.beginObject()

        // Bit 3 is cleared once "receiver" has been read; otherwise its default value is used.
        var mask0 = -1
        // Each local stays null until its key is read, and a repeated key overwrites the earlier
        // value.
        var id: String? = null
        var eventType: String? = null
        var performer: String? = null
        var receiver_: String? = null
        var target: String? = null
        var timeStamp: String? = null


        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a key that is present fails at once with unexpectedNull,
                    // while an absent key is reported only after the loop, by missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                1 -> {
                    eventType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventType", "event", reader)
                }

                2 -> {
                    performer = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("performer", "performer", reader)
                }

                3 -> {
                    receiver_ = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("receiver_", "receiver", reader)
                    // 8.inv() has every bit set but bit 3, so reading receiver turns mask0 from -1
                    // into -9; bit 3 lines up with receiver, the fourth constructor parameter.
                    mask0 = mask0 and 8.inv()
                }

                4 -> target = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("target", "target", reader)

                5 -> {
                    timeStamp = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeStamp", "timeStamp", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // mask0 equals 8.inv() (-9) only when receiver was read, so the plain constructor is
        // enough and the cast of receiver_ cannot meet null; the other fields still throw if they
        // never arrived.
        if (mask0 == 8.inv()) {
            return LockEventJson(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                eventType = eventType ?: throw Util.missingProperty(
                    "eventType",
                    "event",
                    reader
                ),
                performer = performer ?: throw Util.missingProperty(
                    "performer",
                    "performer",
                    reader
                ),
                receiver = receiver_ as String,
                target = target ?: throw Util.missingProperty("target", "target", reader),
                timeStamp = timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", reader)
            )
        }

        // "receiver" was absent: go through the synthetic constructor that applies defaults.
        val localConstructor: Constructor<LockEventJson> = this.constructorRef
            ?: LockEventJson::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Arguments follow the defaults constructor's layout: the six fields, then the mask, then
        // null for the marker. When receiver is missing, receiver_ is null and mask0 stays -1, and
        // the set bit 3 makes the constructor use receiver's default instead.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            eventType ?: throw Util.missingProperty("eventType", "event", reader),
            performer ?: throw Util.missingProperty("performer", "performer", reader),
            receiver_,
            target ?: throw Util.missingProperty("target", "target", reader),
            timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: LockEventJson?) {
        // Only non-null values are accepted; callers that need null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Every key is written, receiver included, so an event decoded through the defaults
        // constructor is re-encoded with its filled-in receiver value.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("event")
        stringAdapter.toJson(writer, value.eventType)
        writer.name("performer")
        stringAdapter.toJson(writer, value.performer)
        writer.name("receiver")
        stringAdapter.toJson(writer, value.receiver)
        writer.name("target")
        stringAdapter.toJson(writer, value.target)
        writer.name("timeStamp")
        stringAdapter.toJson(writer, value.timeStamp)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 35 is exactly the length of "GeneratedJsonAdapter(LockEventJson)": 21 +
        // 13 + 1 characters.
        return buildString(35) {
            append("GeneratedJsonAdapter(")
            append("LockEventJson")
            append(')')
        }
    }
}
