/*
 * Reads and writes GetOrganizationsResponse as an object with one optional items key. The array is
 * passed to a List<Organization> adapter obtained from the supplied Moshi instance.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class GetOrganizationsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetOrganizationsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Types.newParameterizedType keeps Organization as the element type, so each array entry is
     * parsed by Moshi's adapter for Organization.
     */
    private val nullableListOfOrganizationAdapter: JsonAdapter<List<Organization>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Organization::class.java), emptySet(), "items")

    /**
     * 46 is 21 + 24 for GetOrganizationsResponse + 1.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("GetOrganizationsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetOrganizationsResponse {
        var items: List<Organization>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing items key and a null value both give null, while an empty array gives
                // an empty list. Callers can tell these cases apart only by null versus empty.
                0 -> items = nullableListOfOrganizationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetOrganizationsResponse(
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetOrganizationsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfOrganizationAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
