/*
 * Holds ten required lock fields, nine strings and a Double, and asks Moshi to generate its JSON
 * adapter.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LockInfoJson(
    val clientId: String,
    val name: String,
    val brand: String,
    val description: String,
    val deviceCert: String,
    val hardwareCert: String,
    val sessionCert: String,
    val lockVersion: String,
    val timeOffset: Double,
    val zipcode: String
)
