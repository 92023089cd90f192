/*
 * Holds a permission record with seven optional text fields. The JSON key "device_shared_secret"
 * fills sharedSecret, and each other key fills the property of the matching camel-case name.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetAdminPermissionsResponse(
    @Json(name = "id")
    val id: String?,
    @Json(name = "grantee_id")
    val granteeId: String?,
    @Json(name = "grantor_id")
    val grantorId: String?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "permission_type")
    val permissionType: String?,
    @Json(name = "certificate")
    val certificate: String?,
    @Json(name = "device_shared_secret")
    val sharedSecret: String?
)
