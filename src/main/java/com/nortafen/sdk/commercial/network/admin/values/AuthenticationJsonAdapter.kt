/*
 * Converts Authentication to and from a JSON object with five required keys. fromJson reads the
 * object once. It stores each recognised key in a local variable and skips every other key. It
 * builds the value only after endObject, so an absent key is reported with the reader's path.
 * Nested admin and user objects go to adapters taken from the Moshi instance passed to the
 * constructor.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.nortafen.sdk.commercial.network.values.GsonAutoValueAdmin
import com.nortafen.sdk.commercial.network.values.GsonAutoValueUser

internal class AuthenticationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Authentication>() {
    /**
     * The position of each key sets the index that selectName returns: id is 0, shared_secret 1,
     * certificate 2, dealer 3 and user 4. The when branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "shared_secret", "certificate",
            "dealer", "user")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Parses the value found under the JSON key "dealer", which ends up in the admin property.
     */
    private val gsonAutoValueAdminAdapter: JsonAdapter<GsonAutoValueAdmin> =
            moshi.adapter(GsonAutoValueAdmin::class.java, emptySet(), "admin")

    private val gsonAutoValueUserAdapter: JsonAdapter<GsonAutoValueUser> =
            moshi.adapter(GsonAutoValueUser::class.java, emptySet(), "user")

    /**
     * The capacity 36 is the exact length of the label: 21 characters before the class name, 14
     * for Authentication and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Authentication").append(')')
    }

    override fun fromJson(reader: JsonReader): Authentication {
        var id: String? = null
        var sharedSecret: String? = null
        var certificate: String? = null
        var admin: GsonAutoValueAdmin? = null
        var user: GsonAutoValueUser? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once through unexpectedNull, which names both
                // the property and its JSON key. A repeated key overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> sharedSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharedSecret",
                        "shared_secret", reader)
                2 -> certificate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("certificate",
                        "certificate", reader)
                3 -> admin = gsonAutoValueAdminAdapter.fromJson(reader) ?: throw Util.unexpectedNull("admin", "dealer",
                        reader)
                4 -> user = gsonAutoValueUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so missingProperty throws here. For
        // example, an object without "user" fails even when the other four keys are valid.
        return Authentication(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            sharedSecret = sharedSecret ?: throw Util.missingProperty("sharedSecret", "shared_secret", reader),
            certificate = certificate ?: throw Util.missingProperty("certificate", "certificate", reader),
            admin = admin ?: throw Util.missingProperty("admin", "dealer", reader),
            user = user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Authentication?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("shared_secret")
        stringAdapter.toJson(writer, value_.sharedSecret)
        writer.name("certificate")
        stringAdapter.toJson(writer, value_.certificate)
        writer.name("dealer")
        gsonAutoValueAdminAdapter.toJson(writer, value_.admin)
        writer.name("user")
        gsonAutoValueUserAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
