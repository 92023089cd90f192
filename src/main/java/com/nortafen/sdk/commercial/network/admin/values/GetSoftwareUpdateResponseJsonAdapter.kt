/*
 * Converts GetSoftwareUpdateResponse to and from a JSON object with the keys certificate, image,
 * version and status, and reads and writes all four through one nullable String adapter. Reading
 * fills local variables by the index that selectName returns, then calls the constructor directly.
 * Every field is nullable, so a missing key simply stays null. Writing emits all four names in a
 * fixed order.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GetSoftwareUpdateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSoftwareUpdateResponse>() {
    /**
     * Option order fixes the indices matched in fromJson: 0 is certificate, 1 is image, 2 is
     * version, 3 is status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("certificate", "image", "version",
                    "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "certificate")

    override fun fromJson(reader: JsonReader): GetSoftwareUpdateResponse {
        var certificate: String? = null
        var image: String? = null
        var version: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that occurs twice is read twice, so the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> certificate = nullableStringAdapter.fromJson(reader)
                1 -> image = nullableStringAdapter.fromJson(reader)
                2 -> version = nullableStringAdapter.fromJson(reader)
                3 -> status = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetSoftwareUpdateResponse(
                certificate = certificate,
                image = image,
                version = version,
                status = status)
    }

    /**
     * The name is written even for a null field. A null value goes to JsonWriter.nullValue, so
     * whether it appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GetSoftwareUpdateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("certificate")
        nullableStringAdapter.toJson(writer, value_.certificate)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetSoftwareUpdateResponse").append(')') }
}
