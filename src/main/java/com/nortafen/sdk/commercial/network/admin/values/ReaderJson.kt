/*
 * Describes one reader as the JSON gives it: identifiers, name, firmware versions, an upgrade flag
 * and an optional nested product.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * upgrade_available is the only non-null field, and it has no default value.
 */
@JsonClass(generateAdapter = true)
internal data class ReaderJson(
    @Json(name = "id") val id: String?,
    @Json(name = "organization_id") val organizationId: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "firmware_version") val firmwareVersion: String?,
    @Json(name = "available_upgrade_version") val availableUpgradeVersion: String?,
    @Json(name = "upgrade_available") val isUpgradeAvailable: Boolean,
    @Json(name = "product") val product: ProductJson?)
