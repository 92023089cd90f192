/*
 * Converts between JSON objects and LockInfoJson values with Moshi, using one String adapter for
 * nine text fields and a Double adapter for timeOffset. fromJson matches keys against a fixed
 * options table, keeps the last value per key and skips unknown keys. After closing the object it
 * calls the primary constructor, throwing if any of the ten fields never appeared. No field has a
 * default, so no mask or reflective constructor is involved. toJson writes all ten keys back in
 * the same fixed order.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LockInfoJsonJsonAdapter(moshi: Moshi) : JsonAdapter<LockInfoJson>() {

    /**
     * selectName returns a name's index in this list, and the when branches 0 to 9 in fromJson
     * rely on that order; every JSON key here equals its property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "clientId", "name", "brand", "description", "deviceCert",
        "hardwareCert", "sessionCert", "lockVersion", "timeOffset", "zipcode"
    )

    /**
     * Shared by all nine String properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "clientId")

    /**
     * Used only for timeOffset, the single numeric property.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter<Double>(Double::class.java, emptySet(), "timeOffset")

    override fun fromJson(reader: JsonReader): LockInfoJson {
        reader.beginObject()

        // All start null, meaning "not seen yet"; a duplicate key replaces the earlier value.
        var clientId: String? = null
        var name: String? = null
        var brand: String? = null
        var description: String? = null
        var deviceCert: String? = null
        var hardwareCert: String? = null
        var sessionCert: String? = null
        var lockVersion: String? = null
        var timeOffset: Double? = null
        var zipcode: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a present key throws unexpectedNull straight away, before the
                // rest of the object is read.
                0 -> clientId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clientId", "clientId", reader)

                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> brand = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("brand", "brand", reader)

                3 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)

                4 -> deviceCert = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceCert", "deviceCert", reader)

                5 -> hardwareCert = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hardwareCert", "hardwareCert", reader)

                6 -> sessionCert = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sessionCert", "sessionCert", reader)

                7 -> lockVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lockVersion", "lockVersion", reader)

                8 -> timeOffset = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeOffset", "timeOffset", reader)

                9 -> zipcode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zipcode", "zipcode", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the required-field checks, so a missing field is
        // reported only once the whole object has been read.
        reader.endObject()

        // Named arguments are evaluated in the order listed, so the first absent field in this
        // list is the one reported: for example, an object lacking both "brand" and "zipcode"
        // fails naming brand.
        return LockInfoJson(
            clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
            description = description
                ?: throw Util.missingProperty("description", "description", reader),
            deviceCert = deviceCert
                ?: throw Util.missingProperty("deviceCert", "deviceCert", reader),
            hardwareCert = hardwareCert
                ?: throw Util.missingProperty("hardwareCert", "hardwareCert", reader),
            sessionCert = sessionCert
                ?: throw Util.missingProperty("sessionCert", "sessionCert", reader),
            lockVersion = lockVersion
                ?: throw Util.missingProperty("lockVersion", "lockVersion", reader),
            timeOffset = timeOffset
                ?: throw Util.missingProperty("timeOffset", "timeOffset", reader),
            zipcode = zipcode ?: throw Util.missingProperty("zipcode", "zipcode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LockInfoJson?) {
        // Only non-null values are accepted; callers that need null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Keys are written in the same order as options, and every one is always present, so the
        // output decodes again through fromJson.
        writer.beginObject()
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("deviceCert")
        stringAdapter.toJson(writer, value.deviceCert)
        writer.name("hardwareCert")
        stringAdapter.toJson(writer, value.hardwareCert)
        writer.name("sessionCert")
        stringAdapter.toJson(writer, value.sessionCert)
        writer.name("lockVersion")
        stringAdapter.toJson(writer, value.lockVersion)
        writer.name("timeOffset")
        doubleAdapter.toJson(writer, value.timeOffset)
        writer.name("zipcode")
        stringAdapter.toJson(writer, value.zipcode)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 34 is exactly the length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 12 for "LockInfoJson" and 1 for the closing parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("LockInfoJson")
            append(')')
        }
    }
}
