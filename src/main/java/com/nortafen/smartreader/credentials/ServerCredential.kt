/*
 * JSON body of the token endpoint; CredentialManager reads only token.
 */
package com.nortafen.smartreader.credentials

internal data class ServerCredential(
    val token: String
)
