/*
 * Converts GetReadersResponse to and from a JSON object keyed "items", and hands the list to a
 * Moshi List<ReaderJson> adapter. Reading records in a bit mask whether the key appeared. If it
 * did, the primary constructor is called. Otherwise a default-argument constructor, found by
 * reflection, supplies the class default. Writing always emits "items", even for a null list.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetReadersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadersResponse>() {
    /**
     * Index 0 from selectName means "items"; -1 means any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The "items" argument is only the label Moshi uses in this adapter's error messages.
     */
    private val nullableListOfReaderJsonAdapter: JsonAdapter<List<ReaderJson>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ReaderJson::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<GetReadersResponse>? = null

    override fun fromJson(reader: JsonReader): GetReadersResponse {
        var items: List<ReaderJson>? = null
        // Bit 0 is cleared once "items" has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfReaderJsonAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: -1 and 1.inv() gives -2, the value once "items" has been read. So even an
        // explicit "items": null goes to the primary constructor.
        if (mask0 == -2) {
            return GetReadersResponse(
                    items = items)
        }
        // Missing values fall back to the defaults of the synthetic constructor.
        val localConstructor: Constructor<GetReadersResponse> = this.constructorRef
                ?: GetReadersResponse::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Here mask0 is still -1, so the default bit for items is set and the constructor applies
        // its declared default of null. The last argument fills the marker slot with null.
        return localConstructor.newInstance(items, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: GetReadersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfReaderJsonAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GetReadersResponse").append(')') }
}
