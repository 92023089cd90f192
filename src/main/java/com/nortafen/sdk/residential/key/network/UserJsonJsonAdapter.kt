/*
 * Converts between a JSON object and UserJson with Moshi, resolving its String and ProfileJson
 * adapters once in the constructor. fromJson collects the three known names into nullable locals
 * and skips any other name. It then requires only id and substitutes the class defaults for the
 * other two. toJson writes all three names for every non-null value.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.nortafen.sdk.residential.auth.network.ProfileJson

internal class UserJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserJson>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "username",
        "profile"
    )

    /**
     * Shared by id and username.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )
    private val profileJsonAdapter: JsonAdapter<ProfileJson> = moshi.adapter(
        ProfileJson::class.java,
        emptySet(),
        "profile"
    )

    /**
     * Example: an object with only "id": "u1" and an unknown "extra" yields id u1 with username
     * and profile at their defaults, and extra is skipped. An empty object throws missingProperty
     * for id.
     */
    override fun fromJson(reader: JsonReader): UserJson {
        reader.beginObject()

        var id: String? = null
        var username: String? = null
        var profile: ProfileJson? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                // An explicit JSON null for username or profile still throws, although an absent
                // one gets the default.
                1 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)
                2 -> profile = profileJsonAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profile", "profile", reader)
                -1 -> {
                    // Unknown name: skip it along with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent optional properties fall back to the class defaults
        return UserJson(
            id = id
                ?: throw Util.missingProperty("id", "id", reader),
            username = username ?: "",
            profile = profile ?: ProfileJson.EMPTY
        )
    }

    /**
     * A null input is rejected, so callers that need null output must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, json: UserJson?) {
        if (json == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, json.id)

        writer.name("username")
        stringAdapter.toJson(writer, json.username)

        writer.name("profile")
        profileJsonAdapter.toJson(writer, json.profile)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserJson)"
}
