package com.nortafen.sdk.common.compatibility.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceInfoResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceInfoResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "info")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val nullableDeviceInfoAdapter: JsonAdapter<DeviceInfo?> =
            moshi.adapter(DeviceInfo::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): DeviceInfoResult {
        var success: Boolean? = null
        var info: DeviceInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                1 -> info = nullableDeviceInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceInfoResult(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                info = info)
    }

    override fun toJson(writer: JsonWriter, value_: DeviceInfoResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("info")
        nullableDeviceInfoAdapter.toJson(writer, value_.info)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DeviceInfoResult").append(')') }
}
