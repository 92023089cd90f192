/*
 * Holds one lock's network record, which Moshi parses from JSON into this immutable data class;
 * the JSON key "permissions" fills networkPermissions.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at build time, and a key missing from the JSON takes the
 * default given here, such as -1 for mainPowerStatus.
 */
@JsonClass(generateAdapter = true)
internal data class SingleLock(
    val id: String,
    val name: String,
    val brand: String,
    val description: String,
    val status: String,
    val boltState: String? = "",
    val boltStateTime: String?,
    val upgradeStatus: String,
    val firmwareVersion: String,
    val upgradeVersion: String = "",
    val batteryLevel: Int?,
    val batteryChargeStatus: Int?,
    val mainPowerStatus: Int = -1,
    val deviceCertToken: String?,
    val timeOffset: Double,
    val hardwareType: Int,
    val sequenceNumber: Long,
    val lastHistorySequenceNumber: Long,
    val stats: Stats,
    val features: List<FeatureJson>,
    @Json(name = "permissions") val networkPermissions: List<NetworkPermission>
)
