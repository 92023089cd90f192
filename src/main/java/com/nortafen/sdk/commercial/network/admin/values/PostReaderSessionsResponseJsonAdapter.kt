/*
 * Converts PostReaderSessionsResponse to and from a JSON object whose only known key is
 * "permission", and uses Moshi's adapter for Permission to read and write its value. Other keys
 * are skipped while reading. The constructor is called directly, because a missing key just leaves
 * permission null.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.nortafen.sdk.commercial.network.wallet.values.Permission

internal class PostReaderSessionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostReaderSessionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("permission")

    /**
     * This is resolved once when the adapter is built, so Moshi must be able to supply an adapter
     * for Permission at that point, or construction fails.
     */
    private val nullablePermissionAdapter: JsonAdapter<Permission?> =
            moshi.adapter(Permission::class.java, emptySet(), "permission")

    override fun fromJson(reader: JsonReader): PostReaderSessionsResponse {
        var permission: Permission? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> permission = nullablePermissionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PostReaderSessionsResponse(
                permission = permission)
    }

    /**
     * The "permission" name is always written, and a null permission is passed to the Permission
     * adapter as it is.
     */
    override fun toJson(writer: JsonWriter, value_: PostReaderSessionsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("permission")
        nullablePermissionAdapter.toJson(writer, value_.permission)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PostReaderSessionsResponse").append(')') }
}
