package app.lock.crypto;

import g.h0;

import retrofit2.Call;
import retrofit2.z.l;

public interface NoncesApi {
    /**
     * Request on the relative path Nonces, taking no arguments.
     */
    @l("Nonces")
    public Call<h0> getNonces();
}
