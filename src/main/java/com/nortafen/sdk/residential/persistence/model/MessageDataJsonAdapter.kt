/*
 * Converts MessageData to and from a JSON object with the same pattern as the LockCommand adapter:
 * keys are matched through an options table, values go to per-type Moshi adapters, and the object
 * is built after the closing brace. Because every field is nullable, decoding never checks for
 * missing properties, while a nested command or deviceStates list is handed to the adapters Moshi
 * resolves for those types, so their own rules apply inside this object.
 */
package com.nortafen.sdk.residential.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.nortafen.sdk.residential.network.common.model.DeviceState

internal class MessageDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageData>() {
    /**
     * The index of each name is its branch number in fromJson; a new key must be appended here and
     * given a matching branch, otherwise it falls to -1 and is skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "batteryChargeStatus",
            "batteryLevel",
            "boltState",
            "boltStateTime",
            "command",
            "communicationStatus",
            "historySequenceNumber",
            "lockId",
            "mainsPowerStatus",
            "sequenceNumber",
            "deviceStates",
        )

    /**
     * One boxed Integer adapter serves all seven integer fields, from batteryChargeStatus to
     * sequenceNumber, so each accepts a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "batteryChargeStatus",
        )

    /**
     * Shared by boltStateTime and lockId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "boltStateTime",
        )

    /**
     * Resolved through Moshi, so a present command object must satisfy LockCommand's required
     * fields or decoding of the whole MessageData fails.
     */
    private val nullableLockCommandAdapter: JsonAdapter<LockCommand?> =
        moshi.adapter(
            LockCommand::class.java,
            emptySet(),
            "command",
        )

    /**
     * newParameterizedType keeps DeviceState as the element type, so Moshi builds a list adapter
     * that decodes each element as a DeviceState rather than a generic map.
     */
    private val nullableListOfDeviceStateAdapter: JsonAdapter<List<DeviceState>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DeviceState::class.java,
            ),
            emptySet(),
            "deviceStates",
        )

    /**
     * With no required fields, an empty object {} returns a MessageData whose eleven properties
     * are all null; a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): MessageData {
        var batteryChargeStatus: Int? = null
        var batteryLevel: Int? = null
        var boltState: Int? = null
        var boltStateTime: String? = null
        var command: LockCommand? = null
        var communicationStatus: Int? = null
        var historySequenceNumber: Int? = null
        var lockId: String? = null
        var mainsPowerStatus: Int? = null
        var sequenceNumber: Int? = null
        var deviceStates: List<DeviceState>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    batteryChargeStatus = this.nullableIntAdapter.fromJson(reader)
                }

                1 -> {
                    batteryLevel = this.nullableIntAdapter.fromJson(reader)
                }

                2 -> {
                    boltState = this.nullableIntAdapter.fromJson(reader)
                }

                3 -> {
                    boltStateTime = this.nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    // A failure inside the nested LockCommand decode propagates out of this
                    // method; no field has its own recovery.
                    command = this.nullableLockCommandAdapter.fromJson(reader)
                }

                5 -> {
                    communicationStatus = this.nullableIntAdapter.fromJson(reader)
                }

                6 -> {
                    historySequenceNumber = this.nullableIntAdapter.fromJson(reader)
                }

                7 -> {
                    lockId = this.nullableStringAdapter.fromJson(reader)
                }

                8 -> {
                    mainsPowerStatus = this.nullableIntAdapter.fromJson(reader)
                }

                9 -> {
                    sequenceNumber = this.nullableIntAdapter.fromJson(reader)
                }

                10 -> {
                    deviceStates = this.nullableListOfDeviceStateAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unrecognised keys and their full values are skipped so extra keys do not
                    // break decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Unlike LockCommand, no missingProperty checks are needed since every constructor
        // argument accepts null.
        return MessageData(
            batteryChargeStatus = batteryChargeStatus,
            batteryLevel = batteryLevel,
            boltState = boltState,
            boltStateTime = boltStateTime,
            command = command,
            communicationStatus = communicationStatus,
            historySequenceNumber = historySequenceNumber,
            lockId = lockId,
            mainsPowerStatus = mainsPowerStatus,
            sequenceNumber = sequenceNumber,
            deviceStates = deviceStates,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MessageData?,
    ) {
        // A null MessageData cannot be written directly; wrapping with nullSafe is required for
        // that.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // All eleven names are written in options order; null values go through the nullable
        // adapters, and whether they are emitted depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("batteryChargeStatus")
        this.nullableIntAdapter.toJson(writer, value.batteryChargeStatus)
        writer.name("batteryLevel")
        this.nullableIntAdapter.toJson(writer, value.batteryLevel)
        writer.name("boltState")
        this.nullableIntAdapter.toJson(writer, value.boltState)
        writer.name("boltStateTime")
        this.nullableStringAdapter.toJson(writer, value.boltStateTime)
        writer.name("command")
        this.nullableLockCommandAdapter.toJson(writer, value.command)
        writer.name("communicationStatus")
        this.nullableIntAdapter.toJson(writer, value.communicationStatus)
        writer.name("historySequenceNumber")
        this.nullableIntAdapter.toJson(writer, value.historySequenceNumber)
        writer.name("lockId")
        this.nullableStringAdapter.toJson(writer, value.lockId)
        writer.name("mainsPowerStatus")
        this.nullableIntAdapter.toJson(writer, value.mainsPowerStatus)
        writer.name("sequenceNumber")
        this.nullableIntAdapter.toJson(writer, value.sequenceNumber)
        writer.name("deviceStates")
        this.nullableListOfDeviceStateAdapter.toJson(writer, value.deviceStates)
        writer.endObject()
    }

    /**
     * 33 is exactly the length of GeneratedJsonAdapter(MessageData): 21 + 11 + 1 characters.
     */
    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("MessageData").append(')')
        }
}
