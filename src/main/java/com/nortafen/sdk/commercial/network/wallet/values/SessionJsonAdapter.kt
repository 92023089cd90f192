/*
 * Converts a Session to and from JSON with Moshi, mapping snake_case keys onto Session properties.
 * Reading walks the object once, matching each key against a fixed options table whose position
 * picks the branch that fills a local variable, then builds the Session from those locals. Every
 * field but time_offset may be absent or null, while time_offset must be present and non-null.
 * Writing emits all eight keys in a fixed order through the same two delegate adapters.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionJsonAdapter(moshi: Moshi) : JsonAdapter<Session>() {
    /**
     * The position in this list is the index selectName returns, so reordering or inserting a key
     * here must be matched in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "hardware_certificate",
        "device_certificate",
        "current_firmware_version",
        "session_certificate",
        "zipcode",
        "time_offset",
        "organization_id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "timeOffset")

    override fun fromJson(reader: JsonReader): Session {
        var name: String? = null
        var hardwareCertificate: String? = null
        var deviceCertificate: String? = null
        var firmwareVersion: String? = null
        var sessionCertificate: String? = null
        var zipcode: String? = null
        var organizationId: String? = null
        var timeOffset: Int? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Only keys in options get a branch; a key seen twice keeps its later value, since
            // each branch simply overwrites its local.
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    hardwareCertificate = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    deviceCertificate = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    firmwareVersion = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    sessionCertificate = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    zipcode = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    // An explicit null for time_offset is rejected here rather than left as a null
                    // local.
                    timeOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeOffset", "time_offset", reader)
                }
                7 -> {
                    organizationId = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well is needed, or the reader would still stand on the
                    // unread value when the loop asks for the next name.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The object is closed before building; an absent time_offset leaves the local null and
        // raises a missing-property error naming both timeOffset and time_offset.
        return Session(
            name = name,
            hardwareCertificate = hardwareCertificate,
            deviceCertificate = deviceCertificate,
            firmwareVersion = firmwareVersion,
            sessionCertificate = sessionCertificate,
            zipcode = zipcode,
            timeOffset = timeOffset ?: throw Util.missingProperty("timeOffset", "time_offset", reader),
            organizationId = organizationId
        )
    }

    override fun toJson(writer: JsonWriter, value: Session?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("hardware_certificate")
        nullableStringAdapter.toJson(writer, value.hardwareCertificate)
        writer.name("device_certificate")
        nullableStringAdapter.toJson(writer, value.deviceCertificate)
        writer.name("current_firmware_version")
        nullableStringAdapter.toJson(writer, value.firmwareVersion)
        writer.name("session_certificate")
        nullableStringAdapter.toJson(writer, value.sessionCertificate)
        writer.name("zipcode")
        nullableStringAdapter.toJson(writer, value.zipcode)
        writer.name("time_offset")
        intAdapter.toJson(writer, value.timeOffset)
        writer.name("organization_id")
        nullableStringAdapter.toJson(writer, value.organizationId)
        writer.endObject()
    }

    override fun toString(): String {
        // 29 is the exact length of GeneratedJsonAdapter(Session): 21 for the prefix with its
        // opening parenthesis, 7 for Session and 1 for the closing one.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Session").append(')')
        }
    }
}
