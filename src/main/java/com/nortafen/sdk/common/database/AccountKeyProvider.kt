package com.nortafen.sdk.common.database

import android.content.Context
import com.nortafen.sdk.residential.network.legacy.AccountProvider

/**
 * Provides the database key, built from the value stored in the account and the salt.
 */
internal class AccountKeyProvider(
    private val context: Context,
    private val accountProvider: AccountProvider,
    private val getSalt: () -> String,
) {
    /**
     * Null when there is no account; otherwise encryptedIv with the salt appended.
     */
    fun getAccountKey(): String? =
        accountProvider.getAccount(context)?.let { it.encryptedIv + getSalt() }
}
