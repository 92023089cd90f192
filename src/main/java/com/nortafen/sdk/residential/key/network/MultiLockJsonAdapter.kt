/*
 * Converts MultiLock to and from a JSON object whose single key, locks, holds an array that is
 * decoded element by element through the SingleLock adapter Moshi supplies. Other keys are
 * skipped, and locks is required and may not be null.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class MultiLockJsonAdapter(moshi: Moshi) : JsonAdapter<MultiLock>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locks")

    /**
     * Types.newParameterizedType builds the List<SingleLock> type, so Moshi can resolve a list
     * adapter for that element type.
     */
    private val listOfSingleLockAdapter: JsonAdapter<List<SingleLock>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SingleLock::class.java),
                    emptySet(), "locks")

    public override fun fromJson(reader: JsonReader): MultiLock {
        var locks: List<SingleLock>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    locks = listOfSingleLockAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locks",
                            "locks", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {} throws missingProperty here, {"locks":null} has already thrown unexpectedNull in the
        // loop, and {"locks":[]} yields an empty list.
        return MultiLock(
                locks = locks ?: throw Util.missingProperty("locks", "locks", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: MultiLock?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locks")
        listOfSingleLockAdapter.toJson(writer, value.locks)
        writer.endObject()
    }

    /**
     * The capacity of 31 equals 21 prefix characters, 9 for MultiLock and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("MultiLock").append(')')
    }
}
