/*
 * Converts ProductJson to and from a JSON object with the keys name and descriptor, and handles
 * both through one nullable String adapter. Reading skips any other key, leaves an absent one
 * null, then calls the constructor. Writing emits both names in that order.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ProductJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductJson>() {
    /**
     * Key order sets the selectName results: 0 is name, 1 is descriptor.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "descriptor")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * An empty object {} yields ProductJson(null, null), while a value that is not an object fails
     * in beginObject.
     */
    override fun fromJson(reader: JsonReader): ProductJson {
        var name: String? = null
        var descriptor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> descriptor = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProductJson(
                name = name,
                descriptor = descriptor)
    }

    /**
     * Both names are written for every value; a null field is passed on to the String adapter
     * rather than skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: ProductJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("descriptor")
        nullableStringAdapter.toJson(writer, value_.descriptor)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ProductJson").append(')') }
}
