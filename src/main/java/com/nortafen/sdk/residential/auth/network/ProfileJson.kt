/*
 * Holds a person's first and last name; empty() returns the shared EMPTY value with both names
 * blank.
 */
package com.nortafen.sdk.residential.auth.network

data class ProfileJson(
    val firstName: String,
    val lastName: String,
) {

    companion object {
        val EMPTY = ProfileJson(
            firstName = "",
            lastName = "",
        )
        fun empty(): ProfileJson {
            return EMPTY
        }
    }

}
