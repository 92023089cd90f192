/*
 * Holds the application's identifier, secret and base URL, plus optional GATT service UUIDs and
 * app version.
 */
package app.sdk.model

import java.util.UUID

data class ApplicationInfo @JvmOverloads constructor(
    val id: String,
    val secret: String,
    val baseUrl: String,
    val gattServiceUUIDs: List<UUID> = listOf(),
    val appVersion: String? = null
)
