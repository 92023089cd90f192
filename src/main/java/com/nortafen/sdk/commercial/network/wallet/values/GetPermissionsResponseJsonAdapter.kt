/*
 * Reads and writes GetPermissionsResponse as a JSON object whose only known key, "items", holds a
 * list of Permission objects. Each list element is decoded by the list adapter Moshi builds from
 * the Permission type, using whatever Permission adapter that Moshi instance resolves.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetPermissionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetPermissionsResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "items"
        )

    private val listOfPermissionAdapter: JsonAdapter<List<Permission>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, Permission::class.java
            ), emptySet(), "items"
        )

    override fun fromJson(reader: JsonReader): GetPermissionsResponse {
        reader.beginObject()
        var items: List<Permission>? = null
        while (reader.hasNext()) {
            when (reader.selectName(
                options
            )) {
                0 -> {
                    // An explicit JSON null for items throws here rather than becoming an empty
                    // list. If the key repeats, the later list overwrites the earlier one.
                    items = listOfPermissionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "items", "items", reader
                    )
                }
                -1 -> {
                    // When selectName returns -1 it leaves the name unread, so both the name and
                    // its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetPermissionsResponse(
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetPermissionsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfPermissionAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    /**
     * 44 is the exact length of "GeneratedJsonAdapter(GetPermissionsResponse)": 21 + 22 + 1
     * characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("GetPermissionsResponse").append(')')
    }
}
