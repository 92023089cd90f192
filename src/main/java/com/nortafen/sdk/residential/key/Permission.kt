/*
 * Permission record: an id and a certificate, plus two encrypted secrets that may be null.
 */
package com.nortafen.sdk.residential.key

data class Permission(
    val id: String,
    val certificate: String,
    val secretBetweenMobileDeviceAndHardwareEncryptedForMobileDevice: String?,
    val secretBetweenMobileDeviceAndHardwareEncryptedForHardware: String?
)
