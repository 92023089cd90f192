package app.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.walletmain.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.vendorserver.VendorServer;

/** Job 6: the first screen registers the phone; its session and signed certificate sign later calls. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenRegistrarTest {

    private static VendorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.get();
    }

    private PushTokenRegistrar startApp() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        StandInServer.settle();
        return AccessSdk.getDeviceCredentialService();
    }

    private int credentialsIssued() {
        int count = 0;
        for (String device : server.deviceIds()) {
            count += server.credentialIds(device).size();
        }
        return count;
    }

    @Test
    public void startRegistersThePhoneAndItsCallsAreSigned() throws Exception {
        PushTokenRegistrar registrar = startApp();

        assertTrue(registrar.isDeviceRegistered());
        assertTrue(server.requests().contains("POST /ntk-prd/v1/devices -> 200"));
        String organization = server.addOrganization("Registered Co");
        int before = credentialsIssued();
        registrar.createCredential(server.addInvitation(organization, "Desk", null, "pair")).blockingGet();
        assertEquals(before + 1, credentialsIssued());
    }

    @Test
    public void aSecondRegistrationKeepsTheFirstSession() throws Exception {
        PushTokenRegistrar registrar = startApp();
        List<String> before = server.deviceIds();

        registrar.registerDevice().blockingAwait();

        List<String> added = server.deviceIds();
        added.removeAll(before);
        assertEquals(1, added.size());
        String organization = server.addOrganization("Kept session Co");
        int issued = credentialsIssued();
        registrar.createCredential(server.addInvitation(organization, "Desk", null, "pair")).blockingGet();
        assertEquals(issued + 1, credentialsIssued());
        assertTrue(server.credentialIds(added.get(0)).isEmpty());
    }
}
