/*
 * Converts Permission to and from a JSON object with five known keys. fromJson stores each value
 * in a nullable local while it scans keys in any order. It builds Permission only after the object
 * closes, so a missing required key is reported once the whole object has been read. For a
 * non-null value, toJson writes all five keys in a fixed order.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PermissionJsonAdapter(moshi: Moshi) : JsonAdapter<Permission>() {

    /**
     * selectName returns the position in this list, so this order must match the when branches 0
     * to 4 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "expiry",
            "entity_id",
            "certificate",
            "shared_secret"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Looked up for the same String type as stringAdapter; only its declared nullable type
     * differs, which lets expiry accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "expiry")

    override fun fromJson(reader: JsonReader): Permission {
        reader.beginObject()
        var id: String? = null
        var expiry: String? = null
        var hardwareId: String? = null
        var certificate: String? = null
        var sharedSecret: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(
                options
            )) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                }
                1 -> {
                    // There is no null check here, so "expiry": null and an absent expiry both
                    // give null.
                    expiry = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // The error names both the Kotlin property and the JSON key, because they
                    // differ for this field.
                    hardwareId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hardwareId", "entity_id", reader
                    )
                }
                3 -> {
                    certificate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "certificate", "certificate", reader
                    )
                }
                4 -> {
                    sharedSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sharedSecret", "shared_secret", reader
                    )
                }
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields in the input do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id, entity_id, certificate and shared_secret must each be present with a non-null value.
        // For example, {"id":"a","entity_id":"b"} passes the id and hardwareId checks and then
        // fails on certificate.
        return Permission(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            expiry = expiry,
            hardwareId = hardwareId ?: throw Util.missingProperty("hardwareId", "entity_id", reader),
            certificate = certificate ?: throw Util.missingProperty("certificate", "certificate", reader),
            sharedSecret = sharedSecret ?: throw Util.missingProperty("sharedSecret", "shared_secret",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: Permission?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("expiry")
        nullableStringAdapter.toJson(writer, value_.expiry)
        writer.name("entity_id")
        stringAdapter.toJson(writer, value_.hardwareId)
        writer.name("certificate")
        stringAdapter.toJson(writer, value_.certificate)
        writer.name("shared_secret")
        stringAdapter.toJson(writer, value_.sharedSecret)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Permission").append(')')
    }
}
