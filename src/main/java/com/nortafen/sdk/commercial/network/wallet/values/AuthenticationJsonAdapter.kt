/*
 * Converts Authentication to and from a JSON object using Moshi's streaming JsonReader and
 * JsonWriter. fromJson stores each field in a nullable local and skips unknown keys. It builds the
 * object only after the closing brace, so a JSON null and an absent key fail with different
 * errors.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthenticationJsonAdapter(moshi: Moshi) : JsonAdapter<Authentication>() {

    private val options: Options
    private val stringAdapter: JsonAdapter<String>

    init {
        // selectName returns a name's index in this list, so 0 means id and 1 means shared_secret.
        // Reordering here must be matched in fromJson.
        options = Options.of("id", "shared_secret")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "id")

    }

    override fun fromJson(reader: JsonReader): Authentication {
        var id: String? = null
        var sharedSecret: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value. An explicit null throws at once.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> sharedSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sharedSecret",
                    "shared_secret",
                    reader
                )
                -1 -> {
                    // Index -1 is an unknown key. selectName leaves it unread, so both the name
                    // and its value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject();

        return Authentication(
            id ?: throw Util.missingProperty("id", "id", reader),
            sharedSecret ?: throw Util.missingProperty("sharedSecret", "shared_secret", reader)
        )
    }

    override fun toJson(writer: JsonWriter, authentication: Authentication?) {
        if (authentication == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, authentication.id)
        writer.name("shared_secret")
        stringAdapter.toJson(writer, authentication.sharedSecret)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 36 is the exact length: 21 for the prefix, 14 for Authentication and 1
        // for the parenthesis.
        return StringBuilder(36)
            .append("GeneratedJsonAdapter(")
            .append("Authentication")
            .append(')')
            .toString()
    }

}
