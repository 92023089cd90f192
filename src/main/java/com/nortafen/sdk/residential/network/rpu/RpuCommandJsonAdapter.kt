/*
 * Converts RpuCommand to and from a JSON object with Moshi, using an int adapter for the command
 * and an adapter for a list of DeviceState built from a parameterized type. Unknown keys are
 * skipped while reading. The command must be present and non-null, while deviceStates may be null
 * or missing, and in that case it stays null. Writing always emits both keys, and a null list is
 * passed to the list adapter as is.
 */
package com.nortafen.sdk.residential.network.rpu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.nortafen.sdk.residential.network.common.model.DeviceState
import java.io.IOException

class RpuCommandJsonAdapter(moshi: Moshi) : JsonAdapter<RpuCommand>() {
    private val options = JsonReader.Options.of("command", "deviceStates")
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RpuCommand" + ")"
    }

    private val intAdapter: JsonAdapter<Int?>

    private val nullableListOfDeviceStateAdapter: JsonAdapter<List<DeviceState>?>

    init {
        this.intAdapter = moshi.adapter(Int::class.java, emptySet<Annotation>(), "command")
        // The type is described as a List of DeviceState, so Moshi supplies a collection adapter
        // that parses each element with DeviceState's adapter.
        val parameterizedType =
                Types.newParameterizedType(MutableList::class.java, DeviceState::class.java)
        this.nullableListOfDeviceStateAdapter = moshi.adapter(
                parameterizedType, emptySet<Annotation>(), "deviceStates"
        )
    }

    override fun fromJson(reader: JsonReader): RpuCommand {
        var command: Int? = null
        var deviceStates: List<DeviceState>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> command = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("command", "command", reader)
                // Unlike command, there is no null check here: an explicit JSON null and an absent
                // key both leave deviceStates null.
                1 -> deviceStates = nullableListOfDeviceStateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpuCommand(
                command = command ?: throw Util.missingProperty("command", "command", reader),
                deviceStates = deviceStates
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RpuCommand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("command")
        intAdapter.toJson(writer, value_.command)
        writer.name("deviceStates")
        nullableListOfDeviceStateAdapter.toJson(writer, value_.deviceStates)
        writer.endObject()
    }
}
