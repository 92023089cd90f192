/*
 * Converts Key to and from JSON with Moshi, handing each field to an adapter that is taken from
 * the Moshi instance at construction. fromJson walks the object once, matches names against a
 * fixed option list by index and gathers the values into locals. It then builds Key directly, or,
 * when validTo is absent, through Kotlin's synthetic default-argument constructor, which it looks
 * up by reflection once and caches. toJson writes all eight fields in a fixed order.
 */
package com.nortafen.sdk.residential.key

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KeyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Key>() {
    /**
     * selectName returns the position of the name in this list, so the order here must match the
     * when branches in fromJson; reordering the names would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "updatableKeyInfo",
        "keyRecipient",
        "keyOwner",
        "hardware",
        "permission",
        "message",
        "validTo"
    )

    /**
     * Shared by id, message and validTo; because the adapter can return null, fromJson throws
     * unexpectedNull itself for those non-null fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "id")

    private val updatableKeyInfoAdapter: JsonAdapter<UpdatableKeyInfo> =
        moshi.adapter(UpdatableKeyInfo::class.java, emptySet<Annotation>(), "updatableKeyInfo")

    private val nullableUserAdapter: JsonAdapter<User?> =
        moshi.adapter(User::class.java, emptySet<Annotation>(), "keyRecipient")

    private val hardwareAdapter: JsonAdapter<Hardware> =
        moshi.adapter(Hardware::class.java, emptySet<Annotation>(), "hardware")

    private val nullablePermissionAdapter: JsonAdapter<Permission?> =
        moshi.adapter(Permission::class.java, emptySet<Annotation>(), "permission")

    /**
     * Looked up on the first fromJson call without validTo and reused after that; concurrent first
     * calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<Key>? = null

    override fun fromJson(reader: JsonReader): Key {
        // Bit 7 stays set while validTo is absent, so Key's default value is used
        var mask0 = -1
        reader.beginObject()
        var id: String? = null
        var updatableKeyInfo: UpdatableKeyInfo? = null
        var keyRecipient: User? = null
        var keyOwner: User? = null
        var hardware: Hardware? = null
        var permission: Permission? = null
        var message: String? = null
        var validTo: String? = null
        // A name that appears twice is read twice, and the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> updatableKeyInfo =
                    updatableKeyInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updatableKeyInfo",
                        "updatableKeyInfo",
                        reader
                    )
                // keyRecipient, keyOwner and permission accept JSON null and stay null when
                // absent, matching Key's nullable parameters.
                2 -> keyRecipient =
                    nullableUserAdapter.fromJson(reader)

                3 -> keyOwner =
                    nullableUserAdapter.fromJson(reader)

                4 -> hardware =
                    hardwareAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hardware",
                        "hardware",
                        reader
                    )

                5 -> permission =
                    nullablePermissionAdapter.fromJson(reader)

                6 -> message =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)

                7 -> {
                    validTo =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("validTo", "validTo", reader)
                    // Example: -1 and 0x80.inv() gives 0xFFFFFF7F, which is exactly 0x80.inv(),
                    // the value tested after endObject.
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // Only bit 7 is ever cleared, so this holds exactly when validTo was read; validTo is then
        // non-null and the plain constructor receives every argument.
        if (mask0 == 0x80.inv()) {
            // Required fields that are missing from the JSON throw missingProperty here; a field
            // that was present but null has already failed with unexpectedNull.
            return Key(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                updatableKeyInfo = updatableKeyInfo ?: throw Util.missingProperty(
                    "updatableKeyInfo",
                    "updatableKeyInfo",
                    reader
                ),
                keyRecipient = keyRecipient,
                keyOwner = keyOwner,
                hardware = hardware ?: throw Util.missingProperty(
                    "hardware",
                    "hardware",
                    reader
                ),
                permission = permission,
                message = message ?: throw Util.missingProperty("message", "message", reader),
                validTo = validTo as String
            )
        } else {
            // The parameter list mirrors Key's constructor, then adds the Int mask and the marker
            // type that Kotlin appends to default-argument constructors; any change to Key's
            // parameters must be made here as well.
            val localConstructor: Constructor<Key> = this.constructorRef
                ?: Key::class.java.getDeclaredConstructor(
                    String::class.java,
                    UpdatableKeyInfo::class.java,
                    User::class.java,
                    User::class.java,
                    Hardware::class.java,
                    Permission::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 is still -1 here; the synthetic constructor checks bits only for parameters
            // that have defaults, so validTo, passed as null, is replaced by its empty-string
            // default. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                updatableKeyInfo ?: throw Util.missingProperty(
                    "updatableKeyInfo",
                    "updatableKeyInfo",
                    reader
                ),
                keyRecipient,
                keyOwner,
                hardware ?: throw Util.missingProperty("hardware", "hardware", reader),
                permission,
                message ?: throw Util.missingProperty("message", "message", reader),
                validTo,
                mask0,
                null
            )
        }
    }

    /**
     * A null Key is rejected with NullPointerException; callers that need null output must wrap
     * this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: Key?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written in the same order as options, including validTo when it
        // holds the empty default.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("updatableKeyInfo")
        updatableKeyInfoAdapter.toJson(writer, value_.updatableKeyInfo)
        writer.name("keyRecipient")
        nullableUserAdapter.toJson(writer, value_.keyRecipient)
        writer.name("keyOwner")
        nullableUserAdapter.toJson(writer, value_.keyOwner)
        writer.name("hardware")
        hardwareAdapter.toJson(writer, value_.hardware)
        writer.name("permission")
        nullablePermissionAdapter.toJson(writer, value_.permission)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("validTo")
        stringAdapter.toJson(writer, value_.validTo)
        writer.endObject()
    }

    /**
     * Capacity 25 equals the length of the text produced, GeneratedJsonAdapter(Key).
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Key").append(')')
    }
}
