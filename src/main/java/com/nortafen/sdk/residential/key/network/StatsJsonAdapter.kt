/*
 * Converts between a JSON object and Stats with Moshi. fromJson walks the object's names once and
 * matches each against options by index. It decodes each value with the adapter for its type into
 * a nullable local. Only after endObject does it build Stats, so a required property that is
 * absent can be told apart and reported. toJson writes all twelve properties in the same order as
 * options, and the three delegate adapters are resolved once in the constructor and shared by both
 * directions.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Stats>() {

    /**
     * Order matters here: selectName returns the position of the matched name in this list, and
     * the when branches in fromJson use the same positions, so inserting a name shifts every index
     * after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "activePermissions",
        "openPermissions",
        "disabledPermissions",
        "pendingPermissions",
        "revokedPermissions",
        "rejectedPermissions",
        "totalKeyCount",
        "availableKeyCount",
        "maxKeyCount",
        "remainingKeyCount",
        "lastAccessed",
        "lastAccessedUser"
    )

    /**
     * One instance serves all ten Int properties in both directions.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "activePermissions"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "lastAccessed"
    )
    /**
     * Kept apart from stringAdapter because lastAccessedUser is the only property whose decoded
     * value is not checked for null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "lastAccessedUser"
    )

    /**
     * Expects a JSON object as the reader's next token. If a name appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Stats {
        reader.beginObject()

        // Locals start as null so a property missing from the input stays null and is caught by
        // the missingProperty checks below; a primitive default such as 0 would hide the gap.
        var activePermissions: Int? = null
        var openPermissions: Int? = null
        var disabledPermissions: Int? = null
        var pendingPermissions: Int? = null
        var revokedPermissions: Int? = null
        var rejectedPermissions: Int? = null
        var totalKeyCount: Int? = null
        var availableKeyCount: Int? = null
        var maxKeyCount: Int? = null
        var remainingKeyCount: Int? = null
        var lastAccessed: String? = null
        var lastAccessedUser: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: "activePermissions": 3 matches index 0 and stores 3; a null result from
                // the adapter throws Moshi's unexpectedNull error at once, naming the property and
                // the reader's path.
                0 -> activePermissions = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("activePermissions", "activePermissions", reader)
                1 -> openPermissions = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("openPermissions", "openPermissions", reader)
                2 -> disabledPermissions = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("disabledPermissions", "disabledPermissions", reader)
                3 -> pendingPermissions = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pendingPermissions", "pendingPermissions", reader)
                4 -> revokedPermissions = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("revokedPermissions", "revokedPermissions", reader)
                5 -> rejectedPermissions = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rejectedPermissions", "rejectedPermissions", reader)
                6 -> totalKeyCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalKeyCount", "totalKeyCount", reader)
                7 -> availableKeyCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("availableKeyCount", "availableKeyCount", reader)
                8 -> maxKeyCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maxKeyCount", "maxKeyCount", reader)
                9 -> remainingKeyCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("remainingKeyCount", "remainingKeyCount", reader)
                10 -> lastAccessed = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastAccessed", "lastAccessed", reader)
                // There is no null check, so an explicit JSON null and an absent name both leave
                // lastAccessedUser null.
                11 -> lastAccessedUser = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it along with its value
                    reader.skipName()
                    // Both calls are needed, because skipName alone leaves the value as the next
                    // token, which the following selectName cannot read as a name.
                    reader.skipValue()
                }
            }
        }
        // The required checks below run only after this call, so an error for a missing property
        // is raised once the whole object has been consumed.
        reader.endObject()

        // The checks run in argument order, so with both maxKeyCount and lastAccessed absent, the
        // error names maxKeyCount.
        return Stats(
            activePermissions = activePermissions
                ?: throw Util.missingProperty("activePermissions", "activePermissions", reader),
            openPermissions = openPermissions
                ?: throw Util.missingProperty("openPermissions", "openPermissions", reader),
            disabledPermissions = disabledPermissions
                ?: throw Util.missingProperty("disabledPermissions", "disabledPermissions", reader),
            pendingPermissions = pendingPermissions
                ?: throw Util.missingProperty("pendingPermissions", "pendingPermissions", reader),
            revokedPermissions = revokedPermissions
                ?: throw Util.missingProperty("revokedPermissions", "revokedPermissions", reader),
            rejectedPermissions = rejectedPermissions
                ?: throw Util.missingProperty("rejectedPermissions", "rejectedPermissions", reader),
            totalKeyCount = totalKeyCount
                ?: throw Util.missingProperty("totalKeyCount", "totalKeyCount", reader),
            availableKeyCount = availableKeyCount
                ?: throw Util.missingProperty("availableKeyCount", "availableKeyCount", reader),
            maxKeyCount = maxKeyCount
                ?: throw Util.missingProperty("maxKeyCount", "maxKeyCount", reader),
            remainingKeyCount = remainingKeyCount
                ?: throw Util.missingProperty("remainingKeyCount", "remainingKeyCount", reader),
            lastAccessed = lastAccessed
                ?: throw Util.missingProperty("lastAccessed", "lastAccessed", reader),
            lastAccessedUser = lastAccessedUser
        )
    }

    /**
     * A null Stats is rejected rather than written, so callers that need null output must wrap
     * this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, stats: Stats?) {
        if (stats == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("activePermissions")
        intAdapter.toJson(writer, stats.activePermissions)

        writer.name("openPermissions")
        intAdapter.toJson(writer, stats.openPermissions)

        writer.name("disabledPermissions")
        intAdapter.toJson(writer, stats.disabledPermissions)

        writer.name("pendingPermissions")
        intAdapter.toJson(writer, stats.pendingPermissions)

        writer.name("revokedPermissions")
        intAdapter.toJson(writer, stats.revokedPermissions)

        writer.name("rejectedPermissions")
        intAdapter.toJson(writer, stats.rejectedPermissions)

        writer.name("totalKeyCount")
        intAdapter.toJson(writer, stats.totalKeyCount)

        writer.name("availableKeyCount")
        intAdapter.toJson(writer, stats.availableKeyCount)

        writer.name("maxKeyCount")
        intAdapter.toJson(writer, stats.maxKeyCount)

        writer.name("remainingKeyCount")
        intAdapter.toJson(writer, stats.remainingKeyCount)

        writer.name("lastAccessed")
        stringAdapter.toJson(writer, stats.lastAccessed)

        writer.name("lastAccessedUser")
        // This is the only value written here that may be null.
        nullableStringAdapter.toJson(writer, stats.lastAccessedUser)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Stats)"
}
