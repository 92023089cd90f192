/*
 * Retrofit endpoint that POSTs to Nonces with no body and returns the raw, unparsed response body.
 */
package app.lock.crypto;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;

public interface NoncesApi {
    @POST("Nonces")
    public Call<ResponseBody> getNonces();
}
