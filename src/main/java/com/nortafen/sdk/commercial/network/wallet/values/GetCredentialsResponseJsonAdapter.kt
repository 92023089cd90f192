/*
 * Converts GetCredentialsResponse to and from a JSON object whose items key holds an array.
 * Elements go through whatever adapter the Moshi instance resolves for DeviceCredential. Reading
 * skips other keys and requires items to be present and non-null. An empty array is accepted.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetCredentialsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetCredentialsResponse>() {
    private val options: Options
    private val listOfDeviceCredentialAdapter: JsonAdapter<List<DeviceCredential>>

    init {
        options = Options.of("items")
        // newParameterizedType builds the List<DeviceCredential> type at runtime, so Moshi can
        // find an element adapter despite generic erasure.
        listOfDeviceCredentialAdapter =
            moshi.adapter<List<DeviceCredential>>(
                Types.newParameterizedType(List::class.java, DeviceCredential::class.java),
                emptySet(),
                "items"
            )
    }

    override fun fromJson(reader: JsonReader): GetCredentialsResponse {
        var items: List<DeviceCredential>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null items value throws here. A failing element adapter aborts the whole
                // parse.
                0 -> items = listOfDeviceCredentialAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items",
                    "items",
                    reader
                )
                -1 -> {
                    // An unmatched name is left unread by selectName, so the name and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject();

        return GetCredentialsResponse(
            items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: GetCredentialsResponse?) {
        if (response == null) {
            // Requires a non-null value. Wrap with nullSafe() to allow null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfDeviceCredentialAdapter.toJson(writer, response.items)
        writer.endObject()
    }

    override fun toString(): String {
        // 44 equals 21 for the prefix, 22 for GetCredentialsResponse and 1 for the closing
        // parenthesis.
        return StringBuilder(44)
            .append("GeneratedJsonAdapter(")
            .append("GetCredentialsResponse")
            .append(')')
            .toString()
    }
}
