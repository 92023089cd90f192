/*
 * Converts DeviceState to and from a JSON object with Moshi, using int and string adapters
 * obtained from the supplied Moshi instance at construction. Reading matches each key against a
 * prebuilt options table and skips unknown keys. It fails if either field is null or absent.
 * Writing always emits both keys, type first and then value.
 */
package com.nortafen.sdk.residential.network.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class DeviceStateJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceState>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is type and 1 is value.
     */
    private val options = JsonReader.Options.of("type", "value")
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DeviceState" + ")"
    }

    private val intAdapter: JsonAdapter<Int?>

    private val stringAdapter: JsonAdapter<String?>



    init {
        this.intAdapter = moshi.adapter(Int::class.java, emptySet<Annotation>(), "type")
        this.stringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "value")
    }

    override fun fromJson(reader: JsonReader): DeviceState {
        var type: Int? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after the whole object is read, so an object with "type" but no
        // "value" still fails here with missingProperty.
        return DeviceState(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DeviceState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
