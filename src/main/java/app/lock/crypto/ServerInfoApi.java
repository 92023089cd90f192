/*
 * Retrofit endpoint that GETs SiteUtil/ServerInfo relative to the base URL and converts the body
 * to ServerInfoJson.
 */
package app.lock.crypto;

import com.nortafen.sdk.residential.auth.network.ServerInfoJson;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ServerInfoApi {
    @GET("SiteUtil/ServerInfo")
    Call<ServerInfoJson> get();
}
