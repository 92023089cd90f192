package app.auth.serverinfo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.lock.crypto.ServerInfoApi;
import app.lock.storage.CertificateStore;
import app.lock.storage.PreferenceStore;

import com.nortafen.sdk.common.UniKeyException;
import com.nortafen.sdk.common.di.MoshiProvider;
import com.nortafen.sdk.common.di.RetrofitFactory;
import com.nortafen.smartreader.di.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.vendorserver.VendorServer;

/** Job 22's error path: a server that refuses the certificate request leaves nothing stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerCertificateFetcherTest {

    @Test
    public void aRefusedRequestFailsAndStoresNothing() throws Exception {
        VendorServer server = StandInServer.get();
        Context context = RuntimeEnvironment.getApplication();
        // Outside the server's API paths, so it answers 404.
        ServerInfoApi api = RetrofitFactory.provide(MoshiProvider.provideMoshi(),
                server.compatibilityBaseUrl() + "missing/").create(ServerInfoApi.class);
        CertificateStore store = new CertificateStore(
                new PreferenceStore(context.getSharedPreferences("fetcher-test", Context.MODE_PRIVATE)), context);

        Throwable error = new ServerCertificateFetcher(api, store).invoke().blockingGet();

        assertTrue(String.valueOf(error), error instanceof UniKeyException);
        assertNull(store.getCertificate());
    }
}
