/*
 * Converts NetworkPermission to and from a JSON object with Moshi. fromJson gathers the sixteen
 * keys in any order into nullable locals and skips unknown ones. Only id must be present and
 * non-null; a missing optional key and one stored as null both end up as null. The JSON keys
 * deviceDbuToken and deviceVerificationToken map to the two differently named secret properties.
 * toJson writes every property in a fixed order.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NetworkPermissionJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkPermission>() {
    /**
     * The position of each key is the index selectName returns, so this list and the when branches
     * must change together; for example, deviceDbuToken is 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "certificate", "message",
            "name", "grantor", "grantee", "type", "status", "start", "end", "deviceDbuToken",
            "deviceVerificationToken", "expiry", "validFrom", "validTo", "created")

    /**
     * Used only for id, whose null is rejected explicitly in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Serves all thirteen optional string fields; its result is stored without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "certificate")

    /**
     * Shared by grantor and grantee; the UserJson adapter itself is resolved by Moshi.
     */
    private val nullableUserJsonAdapter: JsonAdapter<UserJson?> = moshi.adapter(UserJson::class.java,
            emptySet(), "grantor")

    public override fun fromJson(reader: JsonReader): NetworkPermission {
        var id: String? = null
        var certificate: String? = null
        var message: String? = null
        var name: String? = null
        var grantor: UserJson? = null
        var grantee: UserJson? = null
        var type: String? = null
        var status: String? = null
        var start: String? = null
        var end: String? = null
        var deviceDbuToken: String? = null
        var deviceVerificationToken: String? = null
        var expiry: String? = null
        var validFrom: String? = null
        var validTo: String? = null
        var created: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null id fails here; an absent id fails after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                // Optional fields take the value as returned, so a repeated key keeps its last
                // value, null included.
                1 -> certificate = nullableStringAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> grantor = nullableUserJsonAdapter.fromJson(reader)
                5 -> grantee = nullableUserJsonAdapter.fromJson(reader)
                6 -> type = nullableStringAdapter.fromJson(reader)
                7 -> status = nullableStringAdapter.fromJson(reader)
                8 -> start = nullableStringAdapter.fromJson(reader)
                9 -> end = nullableStringAdapter.fromJson(reader)
                // Read under its JSON name and passed later to
                // secretBetweenDeviceAndHardwareEncryptedForMobileDevice; index 11 goes to the
                // hardware property in the same way.
                10 -> deviceDbuToken = nullableStringAdapter.fromJson(reader)
                11 -> deviceVerificationToken = nullableStringAdapter.fromJson(reader)
                12 -> expiry = nullableStringAdapter.fromJson(reader)
                13 -> validFrom = nullableStringAdapter.fromJson(reader)
                14 -> validTo = nullableStringAdapter.fromJson(reader)
                15 -> created = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes nested structures whole, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","extra":5} skips extra and yields a permission with id "a" and every
        // other field null.
        return NetworkPermission(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            certificate = certificate,
            message = message,
            name = name,
            grantor = grantor,
            grantee = grantee,
            type = type,
            status = status,
            start = start,
            end = end,
            secretBetweenDeviceAndHardwareEncryptedForMobileDevice = deviceDbuToken,
            secretBetweenDeviceAndHardwareEncryptedForHardware = deviceVerificationToken,
            expiry = expiry,
            validFrom = validFrom,
            validTo = validTo,
            created = created
        )
    }

    public override fun toJson(writer: JsonWriter, value: NetworkPermission?) {
        // A null top-level value is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written even for null values; whether a null pair appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("certificate")
        nullableStringAdapter.toJson(writer, value.certificate)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("grantor")
        nullableUserJsonAdapter.toJson(writer, value.grantor)
        writer.name("grantee")
        nullableUserJsonAdapter.toJson(writer, value.grantee)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("start")
        nullableStringAdapter.toJson(writer, value.start)
        writer.name("end")
        nullableStringAdapter.toJson(writer, value.end)
        // The secret properties go back out under the same JSON names fromJson reads, so a round
        // trip keeps them.
        writer.name("deviceDbuToken")
        nullableStringAdapter.toJson(writer, value.secretBetweenDeviceAndHardwareEncryptedForMobileDevice)
        writer.name("deviceVerificationToken")
        nullableStringAdapter.toJson(writer, value.secretBetweenDeviceAndHardwareEncryptedForHardware)
        writer.name("expiry")
        nullableStringAdapter.toJson(writer, value.expiry)
        writer.name("validFrom")
        nullableStringAdapter.toJson(writer, value.validFrom)
        writer.name("validTo")
        nullableStringAdapter.toJson(writer, value.validTo)
        writer.name("created")
        nullableStringAdapter.toJson(writer, value.created)
        writer.endObject()
    }

    /**
     * The capacity of 39 is 21 prefix characters, 17 for NetworkPermission and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("NetworkPermission").append(')')
    }
}
