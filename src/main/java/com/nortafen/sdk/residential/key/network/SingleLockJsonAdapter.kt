/*
 * Converts lock records between JSON objects and SingleLock instances with Moshi's streaming
 * reader and writer. fromJson walks the object once, matches each key against a fixed name table,
 * and decodes its value with one of the per-type delegate adapters built in the constructor. It
 * then builds SingleLock through its ordinary constructor, or through a reflectively found
 * constructor that takes a bitmask of parameters to default when some defaulted fields were
 * absent. toJson writes every property back under the same JSON keys in table order. The only
 * mutable state is the cached constructor, shared across calls.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All delegate adapters are resolved once, from the given Moshi instance, so custom adapters
 * registered there for Stats, FeatureJson or NetworkPermission are picked up here.
 */
class SingleLockJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SingleLock>() {
    /**
     * selectName returns the index of a key in this table, so the order here must match the branch
     * numbers in fromJson. Key 0 is "id" and key 20 is "permissions", and they map to the
     * properties lockId and networkPermissions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "brand", "description", "status", "boltState", "boltStateTime", "upgradeStatus",
            "firmwareVersion", "upgradeVersion", "batteryLevel", "batteryChargeStatus",
            "mainPowerStatus", "deviceCertToken", "timeOffset", "hardwareType", "sequenceNumber",
            "lastHistorySequenceNumber", "stats", "features", "permissions")

    /**
     * Used for required string keys: a JSON null read through it leads to an unexpectedNull error
     * rather than a stored null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Used for keys whose property accepts null, such as boltState, boltStateTime and
     * deviceCertToken, so an explicit JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "boltState")

    /**
     * Boxed Int adapter for batteryLevel and batteryChargeStatus, which may be null in both
     * directions.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "batteryLevel")

    /**
     * Primitive adapters like this one, doubleAdapter and longAdapter back non-null numeric
     * properties, so a JSON null for those keys is reported as an error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "mainPowerStatus")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "timeOffset")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "sequenceNumber")

    private val statsAdapter: JsonAdapter<Stats> = moshi.adapter(Stats::class.java, emptySet(),
            "stats")

    /**
     * The element type is built with Types.newParameterizedType so Moshi picks an adapter for
     * List<FeatureJson> rather than a raw List.
     */
    private val listOfFeatureJsonAdapter: JsonAdapter<List<FeatureJson>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            FeatureJson::class.java), emptySet(), "features")

    private val listOfNetworkPermissionAdapter: JsonAdapter<List<NetworkPermission>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NetworkPermission::class.java), emptySet(), "networkPermissions")

    /**
     * Holds the defaults constructor after its first lookup. Volatile makes a stored value visible
     * to other threads, and a thread that still sees null just repeats the lookup and stores it
     * again.
     */
    @Volatile
    private var constructorRef: Constructor<SingleLock>? = null

    /**
     * Every local starts as null (or 0) so that, after the loop, a null for a required key means
     * the key never appeared. Unknown keys are skipped, and a repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): SingleLock? {
        var localReader = reader
        var id: String? = null
        var name: String? = null
        var brand: String? = null
        var description: String? = null
        var status: String? = null
        var boltState: String? = null
        var boltStateTime: String? = null
        var upgradeStatus: String? = null
        var firmwareVersion: String? = null
        var upgradeVersion: String? = null
        var batteryLevel: Int? = null
        var batteryChargeStatus: Int? = null
        // Stays 0 when the key is absent, but in that case its bit in mask0 remains set and the
        // defaults constructor substitutes SingleLock's own default.
        var mainPowerStatus: Int = 0
        var deviceCertToken: String? = null
        var timeOffset: Double? = null
        var hardwareType: Int? = null
        var sequenceNumber: Long? = null
        var lastHistorySequenceNumber: Long? = null
        var stats: Stats? = null
        var features: List<FeatureJson>? = null
        var networkPermissions: List<NetworkPermission>? = null
        // Bit n set means constructor parameter n should take its default. Starting at -1 sets
        // every bit, and reading boltState (bit 5), upgradeVersion (bit 9) or mainPowerStatus (bit
        // 12) clears that parameter's bit.
        var mask0 = -1
        localReader.beginObject()
        while (localReader.hasNext()) {
            // An index of -1 means the key is not in options. Each other branch consumes exactly
            // one value so the reader stays in step with the object.
            when (localReader.selectName(options)) {
                // A present key with a JSON null value fails here with unexpectedNull. A key that
                // is absent is caught later by missingProperty.
                0 -> id = stringAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("id", "id", localReader)
                1 -> name = stringAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("name", "name", localReader)
                2 -> brand = stringAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("brand", "brand", localReader)
                3 -> description = stringAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("description", "description", localReader)
                4 -> status = stringAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("status", "status", localReader)
                // The bit is cleared even when the value read is null, so an explicit null stays
                // null instead of being replaced by the default.
                5 -> {
                    boltState = nullableStringAdapter.fromJson(localReader)
                    mask0 = mask0 and 0x20.inv()
                }
                // Has no mask bit, so if the key is absent the constructor receives null rather
                // than a default.
                6 -> boltStateTime = nullableStringAdapter.fromJson(localReader)
                7 -> upgradeStatus = stringAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("upgradeStatus", "upgradeStatus", localReader)
                8 -> firmwareVersion = stringAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("firmwareVersion", "firmwareVersion",
                                localReader)
                9 -> {
                    upgradeVersion = stringAdapter.fromJson(localReader)
                            ?: throw Util.unexpectedNull("upgradeVersion", "upgradeVersion",
                                    localReader)
                    // Cleared only after a non-null read, since a null throws first; so if this
                    // bit is clear, upgradeVersion is non-null.
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> batteryLevel = nullableIntAdapter.fromJson(localReader)
                11 -> batteryChargeStatus = nullableIntAdapter.fromJson(localReader)
                12 -> {
                    mainPowerStatus = intAdapter.fromJson(localReader)
                            ?: throw Util.unexpectedNull("mainPowerStatus", "mainPowerStatus",
                                    localReader)
                    // Example: with boltState, upgradeVersion and mainPowerStatus all present,
                    // mask0 becomes -1 minus (32 + 512 + 4096), which is -4641.
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> deviceCertToken = nullableStringAdapter.fromJson(localReader)
                14 -> timeOffset = doubleAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("timeOffset", "timeOffset", localReader)
                15 -> hardwareType = intAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("hardwareType", "hardwareType", localReader)
                16 -> sequenceNumber = longAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("sequenceNumber", "sequenceNumber", localReader)
                17 -> lastHistorySequenceNumber = longAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("lastHistorySequenceNumber",
                                "lastHistorySequenceNumber", localReader)
                18 -> stats = statsAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("stats", "stats", localReader)
                19 -> features = listOfFeatureJsonAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("features", "features", localReader)
                // The JSON key is "permissions" while the property is networkPermissions, which is
                // why the error names both.
                20 -> networkPermissions = listOfNetworkPermissionAdapter.fromJson(localReader)
                        ?: throw Util.unexpectedNull("networkPermissions", "permissions", localReader)
                -1 -> {
                    // Unknown name, skip it.
                    localReader.skipName()
                    // Both calls are needed: skipName consumes the unmatched key and skipValue
                    // consumes its whole value, including nested objects or arrays.
                    localReader.skipValue()
                }
            }
        }
        // Closing the object before any property check means a missing required key is reported
        // only after the whole object has been read.
        localReader.endObject()
        // -4641 is the value with exactly the three defaulted bits cleared, so every argument is
        // known and no reflection is needed. Any other value means at least one defaulted key was
        // absent.
        if (mask0 == -4641) {
            // All parameters with defaults are set, invoke the constructor directly
            return SingleLock(
                    id
                            ?: throw Util.missingProperty("id", "id", localReader),
                    name
                            ?: throw Util.missingProperty("name", "name", localReader),
                    brand
                            ?: throw Util.missingProperty("brand", "brand", localReader),
                    description
                            ?: throw Util.missingProperty("description", "description",
                                    localReader),
                    status
                            ?: throw Util.missingProperty("status", "status", localReader),
                    boltState,
                    boltStateTime,
                    upgradeStatus
                            ?: throw Util.missingProperty("upgradeStatus", "upgradeStatus",
                                    localReader),
                    firmwareVersion
                            ?: throw Util.missingProperty("firmwareVersion", "firmwareVersion",
                                    localReader),
                    upgradeVersion
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                    batteryLevel,
                    batteryChargeStatus,
                    mainPowerStatus,
                    deviceCertToken,
                    timeOffset
                            ?: throw Util.missingProperty("timeOffset", "timeOffset", localReader),
                    hardwareType
                            ?: throw Util.missingProperty("hardwareType", "hardwareType",
                                    localReader),
                    sequenceNumber
                            ?: throw Util.missingProperty("sequenceNumber", "sequenceNumber",
                                    localReader),
                    lastHistorySequenceNumber
                            ?: throw Util.missingProperty("lastHistorySequenceNumber",
                                    "lastHistorySequenceNumber", localReader),
                    stats
                            ?: throw Util.missingProperty("stats", "stats", localReader),
                    features
                            ?: throw Util.missingProperty("features", "features", localReader),
                    networkPermissions
                            ?: throw Util.missingProperty("networkPermissions", "permissions",
                                    localReader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = this.constructorRef
                    ?: SingleLock::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaObjectType, Int::class.javaObjectType,
                            Int::class.javaPrimitiveType, String::class.java,
                            Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                            Stats::class.java, List::class.java, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The arguments follow SingleLock's parameter order, then mask0 and a null marker.
            // Required properties are still checked here, so a missing "id" fails with
            // missingProperty before the constructor runs. Reflection failures surface as the
            // exceptions Constructor.newInstance declares.
            return localConstructorRef.newInstance(
                    id ?: throw Util.missingProperty("id", "id", localReader),
                    name ?: throw Util.missingProperty("name", "name", localReader),
                    brand ?: throw Util.missingProperty("brand", "brand", localReader),
                    description ?: throw Util.missingProperty("description", "description",
                            localReader),
                    status ?: throw Util.missingProperty("status", "status", localReader),
                    boltState,
                    boltStateTime,
                    upgradeStatus ?: throw Util.missingProperty("upgradeStatus", "upgradeStatus",
                            localReader),
                    firmwareVersion ?: throw Util.missingProperty("firmwareVersion",
                            "firmwareVersion", localReader),
                    upgradeVersion,
                    batteryLevel,
                    batteryChargeStatus,
                    mainPowerStatus,
                    deviceCertToken,
                    timeOffset ?: throw Util.missingProperty("timeOffset", "timeOffset",
                            localReader),
                    hardwareType ?: throw Util.missingProperty("hardwareType", "hardwareType",
                            localReader),
                    sequenceNumber ?: throw Util.missingProperty("sequenceNumber", "sequenceNumber",
                            localReader),
                    lastHistorySequenceNumber ?: throw Util.missingProperty("lastHistorySequenceNumber",
                            "lastHistorySequenceNumber", localReader),
                    stats ?: throw Util.missingProperty("stats", "stats", localReader),
                    features ?: throw Util.missingProperty("features", "features", localReader),
                    networkPermissions ?: throw Util.missingProperty("networkPermissions",
                            "permissions", localReader),
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Writing a null lock directly is rejected. Callers that need JSON null must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SingleLock?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written on each call, nullable ones included. Whether a null value appears
        // in the output is up to the writer's own null handling.
        writer.name("id")
        // The property lockId is written under "id", and displayName under "name", matching the
        // keys fromJson reads.
        stringAdapter.toJson(writer, value_.lockId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("boltState")
        nullableStringAdapter.toJson(writer, value_.boltState)
        writer.name("boltStateTime")
        nullableStringAdapter.toJson(writer, value_.boltStateTime)
        writer.name("upgradeStatus")
        stringAdapter.toJson(writer, value_.upgradeStatus)
        writer.name("firmwareVersion")
        stringAdapter.toJson(writer, value_.firmwareVersion)
        writer.name("upgradeVersion")
        stringAdapter.toJson(writer, value_.upgradeVersion)
        writer.name("batteryLevel")
        nullableIntAdapter.toJson(writer, value_.batteryLevel)
        writer.name("batteryChargeStatus")
        nullableIntAdapter.toJson(writer, value_.batteryChargeStatus)
        writer.name("mainPowerStatus")
        intAdapter.toJson(writer, value_.mainPowerStatus)
        writer.name("deviceCertToken")
        nullableStringAdapter.toJson(writer, value_.deviceCertToken)
        writer.name("timeOffset")
        doubleAdapter.toJson(writer, value_.timeOffset)
        writer.name("hardwareType")
        intAdapter.toJson(writer, value_.hardwareType)
        writer.name("sequenceNumber")
        longAdapter.toJson(writer, value_.sequenceNumber)
        writer.name("lastHistorySequenceNumber")
        longAdapter.toJson(writer, value_.lastHistorySequenceNumber)
        writer.name("stats")
        statsAdapter.toJson(writer, value_.stats)
        writer.name("features")
        listOfFeatureJsonAdapter.toJson(writer, value_.features)
        // Written as "permissions" so that output from toJson can be read back by fromJson under
        // the same key.
        writer.name("permissions")
        listOfNetworkPermissionAdapter.toJson(writer, value_.networkPermissions)
        writer.endObject()
    }

    /**
     * Only labels the adapter in logs and debugging output, and has no effect on reading or
     * writing.
     */
    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("SingleLock").append(')')
        }
    }
}
