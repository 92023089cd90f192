/*
 * Holds ten required Int counts, a required lastAccessed String and a nullable lastAccessedUser,
 * read from and written to JSON by StatsJsonAdapter.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Stats(
    val activePermissions: Int,
    val openPermissions: Int,
    val disabledPermissions: Int,
    val pendingPermissions: Int,
    val revokedPermissions: Int,
    val rejectedPermissions: Int,
    val totalKeyCount: Int,
    val availableKeyCount: Int,
    val maxKeyCount: Int,
    val remainingKeyCount: Int,
    val lastAccessed: String,
    val lastAccessedUser: String?
)
