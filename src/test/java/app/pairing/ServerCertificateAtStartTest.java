package app.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import app.lock.storage.CertificateStore;
import app.lock.storage.PreferenceStore;

import com.nortafen.smartreader.SmartReaderApplication;
import com.nortafen.smartreader.di.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.vendorserver.VendorServer;

/** Job 22: the SDK's start fetches the server's certificate and keeps it in the certificate store. */
@RunWith(RobolectricTestRunner.class)
public class ServerCertificateAtStartTest {

    private static VendorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.get();
    }

    @Test
    public void theStartKeepsTheServersCertificate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Object> done = new AtomicReference<>();
        ((SmartReaderApplication) context).getTtoFlowable().subscribe(() -> done.set("done"), done::set);
        for (int i = 0; i < 20 && done.get() == null; i++) {
            StandInServer.settle();
        }
        assertEquals("done", done.get());

        assertTrue(server.requests().stream().anyMatch(r -> r.matches("GET .*/v1/SiteUtil/ServerInfo -> 200")));
        CertificateStore store = new CertificateStore(
                new PreferenceStore(PreferenceManager.getDefaultSharedPreferences(context)), context);
        assertNotNull(store.getCertificate());
        assertEquals(server.serverCertificate(), store.getCertificate());
    }
}
