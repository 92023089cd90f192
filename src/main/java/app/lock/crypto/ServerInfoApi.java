package app.lock.crypto;

import com.nortafen.sdk.residential.auth.network.ServerInfoJson;

import retrofit2.Call;
import retrofit2.z.e_2;

public interface ServerInfoApi {
    /**
     * The path is relative to the client's base URL, and the response is read as ServerInfoJson.
     */
    @e_2("SiteUtil/ServerInfo")
    Call<ServerInfoJson> get();
}
