package app.pairing;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;

import app.sdk.model.ApplicationInfo;
import app.sdk.model.Configuration;

import com.nortafen.sdk.commercial.model.UpgradeSession;
import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.common.sync.SyncResult;
import com.nortafen.sdk.common.sync.SyncedDataSourceObservableFactory;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;

import standin.vendorserver.VendorServer;

/**
 * The reader list and a rename, as the reader screens run them: the reader service comes from
 * AccessSdk, which builds it through AppComponentImpl, and talks to the vendor-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderPairingTest {

    private static final String APP_ID = "reader-pairing-test";
    private static final String APP_SECRET = "c2VjcmV0LW9mLXRoZS1yZWFkZXItcGFpcmluZy10ZXN0";

    private VendorServer server;

    @Before
    public void start() throws Exception {
        // The synced streams deliver on the main thread, which is the test's own thread here.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = VendorServer.start();
        server.addApplication(APP_ID, APP_SECRET);
    }

    @After
    public void stop() {
        server.close();
        RxAndroidPlugins.reset();
    }

    @Test
    public void listsTheOrganizationsReadersAndRenamesOne() {
        String organizationId = server.addOrganization("Acme");
        UUID readerId = UUID.fromString(server.addReader(organizationId, "Front door", "1.0.0", "Reader", "RDR-1"));
        String invitation = server.addInvitation(organizationId, "Admin", null, "settings");

        Application context = RuntimeEnvironment.getApplication();
        AccessSdk.initialize(new Configuration(context,
                new ApplicationInfo(APP_ID, APP_SECRET, server.apiBaseUrl("ntk-prd")), new Notification(), false));
        PushTokenRegistrar credentials = AccessSdk.getDeviceCredentialService();
        credentials.registerDevice().blockingAwait();
        credentials.createCredential(invitation).blockingGet();
        credentials.refreshCredentials().blockingAwait();

        ReaderPairing readers = AccessSdk.getReaderService();
        Organization organization = Organization.createOrganization(organizationId, "Acme");
        List<SyncResult<List<UpgradeSession>>> results = readers.getReaders2(organization).toList().blockingGet();
        SyncResult<List<UpgradeSession>> fetched = results.get(results.size() - 1);
        assertEquals(SyncedDataSourceObservableFactory.From.SOURCE, fetched.getFrom());
        assertEquals(1, fetched.getValue().size());
        assertEquals(readerId, fetched.getValue().get(0).getId());
        assertEquals("Front door", fetched.getValue().get(0).getName());

        readers.updateReaderName(organization, readerId, "Lobby").blockingAwait();

        assertEquals("Lobby", server.readerName(readerId.toString()));
        assertEquals("Lobby", readers.getReaderById(organization, readerId).blockingFirst().getValue().getName());
    }
}
