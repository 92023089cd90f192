/*
 * A person identified by id, with a username, a first name and a last name.
 */
package com.nortafen.sdk.residential.key

data class User(
    val id: String,
    val username: String,
    val firstName: String,
    val lastName: String
)
