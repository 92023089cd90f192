/*
 * Converts FeatureJson to and from a JSON object with Moshi. fromJson reads keys in any order into
 * nullable locals, matching each name by its index in options. It builds the object only after the
 * whole object is consumed, so all four keys must be present and non-null. toJson writes the four
 * keys in a fixed order, and the delegate adapters are looked up once, when this adapter is built,
 * and reused on every call.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FeatureJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureJson>() {
    /**
     * The position of each key is the index selectName returns, so this list must stay in step
     * with the when branches below: feature is 0 and reason is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("feature", "available",
            "requiredVersion", "reason")

    /**
     * Shared by feature and reason, since both are Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "feature")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "available")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "requiredVersion")

    public override fun fromJson(reader: JsonReader): FeatureJson {
        var feature: Int? = null
        var available: Boolean? = null
        var requiredVersion: String? = null
        var reason: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here, while an absent key is reported only
                    // after the loop, by missingProperty.
                    feature = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feature",
                            "feature", reader)
                }
                1 -> {
                    available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
                            "available", reader)
                }
                2 -> {
                    requiredVersion = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("requiredVersion", "requiredVersion", reader)
                }
                3 -> {
                    reason = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
                            "reason", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, leaving the reader at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"feature":1,"available":true,"requiredVersion":"x"} reaches this point with
        // reason still null, so missingProperty throws for reason.
        return FeatureJson(
                feature = feature ?: throw Util.missingProperty("feature", "feature", reader),
                available = available ?: throw Util.missingProperty("available", "available",
                        reader),
                requiredVersion = requiredVersion ?: throw Util.missingProperty("requiredVersion",
                        "requiredVersion", reader),
                reason = reason ?: throw Util.missingProperty("reason", "reason", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: FeatureJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feature")
        intAdapter.toJson(writer, value.feature)
        writer.name("available")
        booleanAdapter.toJson(writer, value.available)
        writer.name("requiredVersion")
        stringAdapter.toJson(writer, value.requiredVersion)
        writer.name("reason")
        intAdapter.toJson(writer, value.reason)
        writer.endObject()
    }

    /**
     * The initial capacity of 33 matches the result length: 21 characters of prefix, 11 for
     * FeatureJson and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("FeatureJson").append(')')
    }
}
