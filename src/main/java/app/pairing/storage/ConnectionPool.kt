package app.pairing.storage

import android.content.Context
import com.nortafen.sdk.residential.network.legacy.account.Credentials

/**
 * Keeps the session credentials that registration hands out, serialized in the SDK's preferences
 * under the same key that AccessSdk restores legacy account data into.
 */
class ConnectionPool(private val context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun hasSession(): Boolean = !preferences.getString(ACCOUNT_DATA_KEY, null).isNullOrEmpty()

    fun getCredentials(): Credentials? = preferences.getString(ACCOUNT_DATA_KEY, null)
        ?.takeIf { it.isNotEmpty() }
        ?.let { Credentials.parse(context, it) }

    fun saveSession(credentials: Credentials) {
        preferences.edit().putString(ACCOUNT_DATA_KEY, Credentials.serialize(context, credentials)).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "com.nortafen.USER_PREFS"
        const val ACCOUNT_DATA_KEY = "com.nortafen.android.commercial.service.ACCOUNT_DATA_KEY"
    }
}
