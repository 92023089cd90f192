/*
 * Carries an account's type and its security-question and confirmed-email flags, with one shared
 * blank instance.
 */
package com.nortafen.sdk.residential.auth.network

data class AccountJson(
    val accountType: String,
    val hasSecurityQuestions: Boolean,
    val hasConfirmedEmail: Boolean,
) {

    companion object {
        val EMPTY = AccountJson(
            accountType = "",
            hasSecurityQuestions = false,
            hasConfirmedEmail = false,
        )
        /**
         * Hands back the same EMPTY object on each call rather than building a new one.
         */
        fun empty(): AccountJson {
            return EMPTY
        }
    }

}
