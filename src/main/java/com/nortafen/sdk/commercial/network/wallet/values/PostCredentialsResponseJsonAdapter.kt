/*
 * Reads and writes PostCredentialsResponse, which has no fields. Every key in the incoming object
 * is skipped, and an empty object is written.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PostCredentialsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<PostCredentialsResponse>() {

    /**
     * With no names given, selectName always returns -1, so every key falls to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()
    override fun fromJson(reader: JsonReader): PostCredentialsResponse {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(
                options
            )) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The input must still be a JSON object; beginObject and endObject throw on any other
        // shape, such as an array.
        return PostCredentialsResponse()
    }

    override fun toJson(writer: JsonWriter, value_: PostCredentialsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PostCredentialsResponse").append(')')
    }
}
