/*
 * Converts GetAdminPermissionsResponse to and from a flat JSON object of seven optional string
 * keys. fromJson matches each key by index, copies its value into a local variable and builds the
 * result after endObject. It checks nothing beyond the JSON structure. toJson walks the properties
 * in the same order as options.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GetAdminPermissionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAdminPermissionsResponse>() {
    /**
     * The position of each key sets its selectName index, from 0 for id to 6 for
     * device_shared_secret. The when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "grantee_id", "grantor_id", "status",
            "permission_type", "certificate", "device_shared_secret")

    /**
     * This shared adapter returns null for a JSON null instead of throwing, which is what lets
     * every field stay nullable.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * 49 is 21 characters before the name, 27 for GetAdminPermissionsResponse and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("GetAdminPermissionsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAdminPermissionsResponse {
        var id: String? = null
        var granteeId: String? = null
        var grantorId: String? = null
        var status: String? = null
        var permissionType: String? = null
        var certificate: String? = null
        var sharedSecret: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> granteeId = nullableStringAdapter.fromJson(reader)
                2 -> grantorId = nullableStringAdapter.fromJson(reader)
                3 -> status = nullableStringAdapter.fromJson(reader)
                4 -> permissionType = nullableStringAdapter.fromJson(reader)
                5 -> certificate = nullableStringAdapter.fromJson(reader)
                // The key device_shared_secret lands in sharedSecret. An absent key and an
                // explicit null both leave it null.
                6 -> sharedSecret = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetAdminPermissionsResponse(
            id = id,
            granteeId = granteeId,
            grantorId = grantorId,
            status = status,
            permissionType = permissionType,
            certificate = certificate,
            sharedSecret = sharedSecret
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetAdminPermissionsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("grantee_id")
        nullableStringAdapter.toJson(writer, value_.granteeId)
        writer.name("grantor_id")
        nullableStringAdapter.toJson(writer, value_.grantorId)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("permission_type")
        nullableStringAdapter.toJson(writer, value_.permissionType)
        writer.name("certificate")
        nullableStringAdapter.toJson(writer, value_.certificate)
        // The value is written back under device_shared_secret, not shared_secret, so the output
        // parses again through fromJson.
        writer.name("device_shared_secret")
        nullableStringAdapter.toJson(writer, value_.sharedSecret)
        writer.endObject()
    }
}
