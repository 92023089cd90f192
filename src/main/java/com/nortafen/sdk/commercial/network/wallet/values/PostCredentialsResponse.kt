/*
 * Carries no properties; its adapter accepts any JSON object and keeps nothing from it.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PostCredentialsResponse
