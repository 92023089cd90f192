/*
 * Carries the lock status payload of a message, including an optional nested LockCommand and a
 * list of DeviceState entries. Every property is nullable, so any subset of keys, even an empty
 * object, maps to a valid instance with absent keys left null.
 */
package com.nortafen.sdk.residential.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.nortafen.sdk.residential.network.common.model.DeviceState

@JsonClass(generateAdapter = true)
internal data class MessageData(
    @param:Json(name = "batteryChargeStatus") val batteryChargeStatus: Int?,
    @param:Json(name = "batteryLevel") val batteryLevel: Int?,
    @param:Json(name = "boltState") val boltState: Int?,
    @param:Json(name = "boltStateTime") val boltStateTime: String?,
    @param:Json(name = "command") val command: LockCommand?,
    @param:Json(name = "communicationStatus") val communicationStatus: Int?,
    @param:Json(name = "historySequenceNumber") val historySequenceNumber: Int?,
    @param:Json(name = "lockId") val lockId: String?,
    @param:Json(name = "mainsPowerStatus") val mainsPowerStatus: Int?,
    @param:Json(name = "sequenceNumber") val sequenceNumber: Int?,
    @param:Json(name = "deviceStates") val deviceStates: List<DeviceState>?,
)
