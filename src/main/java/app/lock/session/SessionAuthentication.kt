package app.lock.session

import app.credentials.DeviceCredentials
import com.nortafen.sdk.residential.auth.network.AccountJson
import com.nortafen.sdk.residential.auth.network.ProfileJson

/**
 * Authentication data for active session
 */
data class SessionAuthentication(
    val certificate: DeviceCredentials?,
    val id: String = "",
    val userId: String = "",
    val sharedSecretForCreatingAuthToken: String = "",
    val unencryptedDatabaseKey: String = "",
    val username: String = "",
    val profile: ProfileJson = ProfileJson.EMPTY,
    val account: AccountJson = AccountJson.EMPTY
)
