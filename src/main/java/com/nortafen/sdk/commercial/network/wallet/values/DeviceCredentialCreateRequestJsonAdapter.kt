/*
 * Converts DeviceCredentialCreateRequest to and from a JSON object with a single token key.
 * fromJson skips any other key and requires token to be present and non-null. It checks presence
 * only after the object is closed.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceCredentialCreateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceCredentialCreateRequest>() {
    private val options: Options
    private val stringAdapter: JsonAdapter<String>

    init {
        // Index 0 from selectName refers to token.
        options = Options.of("token")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "token")

    }

    override fun fromJson(reader: JsonReader): DeviceCredentialCreateRequest {
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated token key keeps the last value. A JSON null throws here rather than
                // at construction.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "token",
                    "token",
                    reader
                )
                -1 -> {
                    // selectName does not consume an unknown name, so the name and then the value
                    // are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject();

        return DeviceCredentialCreateRequest(
            token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, request: DeviceCredentialCreateRequest?) {
        if (request == null) {
            // This adapter is not null-safe. Callers wrap it with nullSafe() to accept null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, request.token)
        writer.endObject()
    }

    override fun toString(): String {
        // 51 equals 21 for the prefix, 29 for DeviceCredentialCreateRequest and 1 for the closing
        // parenthesis.
        return StringBuilder(51)
            .append("GeneratedJsonAdapter(")
            .append("DeviceCredentialCreateRequest")
            .append(')')
            .toString()
    }
}
