/*
 * Converts FcmToken to and from a JSON object holding the single key notification_token. Reading
 * stores the value in a nullable local and skips other keys. After the closing brace it throws if
 * the key never appeared.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FcmTokenJsonAdapter(moshi: Moshi) : JsonAdapter<FcmToken>() {

    private val options: Options
    private val stringAdapter: JsonAdapter<String>

    init {
        // The JSON key here is notification_token, while the Kotlin property is notificationToken.
        // Both names are passed to the Util errors.
        options = Options.of("notification_token")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "notificationToken")
    }

    override fun fromJson(reader: JsonReader): FcmToken {
        var notificationToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails immediately, and a duplicate key keeps the last value.
                0 -> notificationToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationToken", "notification_token", reader)
                -1 -> {
                    // Unknown keys return -1 without being consumed, so the name and its value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return FcmToken(
            notificationToken ?: throw Util.missingProperty("notificationToken", "notification_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, token: FcmToken?) {
        // Writing null is rejected unless the adapter is wrapped with nullSafe().
        if (token == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notification_token")
        stringAdapter.toJson(writer, token.notificationToken)
        writer.endObject()
    }

    override fun toString(): String {
        // 30 is the exact length: 21 for the prefix, 8 for FcmToken and 1 for the parenthesis.
        return StringBuilder(30)
            .append("GeneratedJsonAdapter(")
            .append("FcmToken")
            .append(')')
            .toString()
    }
}
