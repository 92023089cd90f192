/*
 * A key record that links a user, a device and a permission. validTo falls back to the empty
 * string when it is not supplied.
 */
package com.nortafen.sdk.residential.key

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Key(
    val id: String,
    val updatableKeyInfo: UpdatableKeyInfo,
    val keyRecipient: User?,
    val keyOwner: User?,
    val hardware: Hardware,
    val permission: Permission?,
    val message: String,
    val validTo: String = "",
)
