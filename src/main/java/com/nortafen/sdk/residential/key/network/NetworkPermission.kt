/*
 * Describes a permission record read from the network, in which only id is required and every
 * other field may be absent or null. Two secret properties are bound through @Json to differently
 * named JSON keys.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkPermission(
        val id: String,
        val certificate: String?,
        val message: String?,
        val name: String?,
        val grantor: UserJson?,
        val grantee: UserJson?,
        val type: String?,
        val status: String?,
        val start: String?,
        val end: String?,
        @Json(name = "deviceDbuToken")
        val secretBetweenDeviceAndHardwareEncryptedForMobileDevice: String?,
        @Json(name = "deviceVerificationToken")
        val secretBetweenDeviceAndHardwareEncryptedForHardware: String?,
        val expiry: String?,
        val validFrom: String?,
        val validTo: String?,
        val created: String?
)
