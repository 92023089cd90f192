/*
 * Converts LockCommand to and from a JSON object by matching keys through a fixed options table
 * and handing each value to a Moshi adapter for its type. fromJson gathers fields into locals in
 * whatever order keys arrive and builds the object only after the closing brace, so required
 * fields are checked once the whole object is read. toJson writes the seven keys in a fixed order.
 */
package com.nortafen.sdk.residential.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LockCommandJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LockCommand>() {
    /**
     * selectName returns the position of a key in this list, and fromJson's when branches rely on
     * those indices, so reordering names here without renumbering the branches would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "type",
            "created",
            "completionTime",
            "status",
            "cancelReason",
            "userId",
        )

    /**
     * Shared by id, created and userId; the last argument only labels the property for Moshi's
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "type",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "completionTime",
        )

    /**
     * Uses the boxed Integer type rather than primitive int so a JSON null can be read and written
     * for cancelReason.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "cancelReason",
        )

    /**
     * A key that appears twice keeps its last value because each branch just reassigns. For
     * {"id":"a","type":1,"created":"c","status":2,"userId":"u"} the two optional fields stay null
     * and the object is built normally.
     */
    override fun fromJson(reader: JsonReader): LockCommand {
        var id: String? = null
        var type: Int? = null
        var created: String? = null
        var completionTime: String? = null
        var status: Int? = null
        var cancelReason: Int? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here at once with
                    // unexpectedNull, whereas a key that never appears fails later with
                    // missingProperty.
                    id =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    type =
                        this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }

                2 -> {
                    created =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("created", "created", reader)
                }

                3 -> {
                    completionTime = this.nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    status =
                        this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                }

                5 -> {
                    cancelReason = this.nullableIntAdapter.fromJson(reader)
                }

                6 -> {
                    userId =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userId", "userId", reader)
                }

                -1 -> {
                    // Unknown keys give -1; the name and its whole value, even a nested object,
                    // are skipped so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built only after endObject, so a missing required key such as status is reported after
        // the whole object has been consumed.
        return LockCommand(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            created = created ?: throw Util.missingProperty("created", "created", reader),
            completionTime = completionTime,
            status = status ?: throw Util.missingProperty("status", "status", reader),
            cancelReason = cancelReason,
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: LockCommand?,
    ) {
        // Null is rejected rather than written; callers needing null output must wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("type")
        this.intAdapter.toJson(writer, value.type)
        writer.name("created")
        this.stringAdapter.toJson(writer, value.created)
        writer.name("completionTime")
        // Whether a null completionTime or cancelReason appears in the output depends on the
        // writer's serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, value.completionTime)
        writer.name("status")
        this.intAdapter.toJson(writer, value.status)
        writer.name("cancelReason")
        this.nullableIntAdapter.toJson(writer, value.cancelReason)
        writer.name("userId")
        this.stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    /**
     * The capacity 33 is the exact length of GeneratedJsonAdapter(LockCommand): 21 + 11 + 1
     * characters.
     */
    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("LockCommand").append(')')
        }
}
