/*
 * Retrofit endpoint that GETs token/{partner} against the base URL and emits one Gson-parsed
 * ServerCredential.
 */
package com.nortafen.smartreader.credentials

import io.reactivex.Single
import retrofit2.http.Path
import retrofit2.http.GET

internal interface LocalCredentialApi {
    @GET("token/{partner}")
    fun fetchToken(
        @Path("partner")partner: String
    ): Single<ServerCredential>
}
