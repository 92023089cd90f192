/*
 * Converts PostDeviceResponse to and from a JSON object with the keys "id", "certificate" and
 * "authentication". The nested authentication object goes to an Authentication adapter taken from
 * the same Moshi instance, so its format is defined there. Values are gathered into nullable
 * locals during the key scan and checked only after endObject.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostDeviceResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<PostDeviceResponse>() {

    /**
     * This order fixes the selectName indexes 0, 1 and 2 used in fromJson; reordering it without
     * updating the branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "certificate",
            "authentication"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val authenticationAdapter: JsonAdapter<Authentication> =
        moshi.adapter(Authentication::class.java, emptySet(),
            "authentication")

    override fun fromJson(reader: JsonReader): PostDeviceResponse {
        reader.beginObject()
        var id: String? = null
        var signedCertificate: String? = null
        var authentication: Authentication? = null
        while (reader.hasNext()) {
            when (reader.selectName(
                options
            )) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id", reader
                    )
                }
                1 -> {
                    // The JSON key is "certificate" but the property is signedCertificate, so the
                    // error reports both names.
                    signedCertificate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "signedCertificate", "certificate",
                            reader
                        )
                }
                2 -> {
                    // A null authentication throws immediately, while an absent one throws only
                    // after the whole object has been read.
                    authentication = authenticationAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "authentication", "authentication", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties are required. For input {"id":"a","certificate":"b"}, the
        // authentication check throws a missing-property error.
        return PostDeviceResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            signedCertificate = signedCertificate ?: throw
            Util.missingProperty("signedCertificate", "certificate", reader),
            authentication = authentication ?: throw Util.missingProperty("authentication",
                "authentication", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostDeviceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("certificate")
        stringAdapter.toJson(writer, value_.signedCertificate)
        writer.name("authentication")
        authenticationAdapter.toJson(writer, value_.authentication)
        writer.endObject()
    }

    /**
     * 40 is the length of "GeneratedJsonAdapter(PostDeviceResponse)": 21 + 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PostDeviceResponse").append(')')
    }
}
