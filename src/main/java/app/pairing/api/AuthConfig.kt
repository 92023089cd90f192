package app.pairing.api

import android.content.Context
import app.pairing.storage.ConnectionPool
import com.nortafen.sdk.residential.network.legacy.AccountProvider
import com.nortafen.sdk.residential.network.legacy.account.Credentials

/**
 * The account of the current session, read from the connection pool; null before registration.
 */
class AuthConfig(private val connectionPool: ConnectionPool) : AccountProvider {
    override fun getAccount(context: Context): Credentials? = connectionPool.getCredentials()
}
