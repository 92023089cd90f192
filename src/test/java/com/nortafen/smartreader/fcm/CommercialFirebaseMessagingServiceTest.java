package com.nortafen.smartreader.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.nortafen.smartreader.ui.organizationlist.OrganizationListActivityTest.await;
import static com.nortafen.smartreader.ui.organizationlist.OrganizationListActivityTest.registeredPhone;
import static com.nortafen.smartreader.ui.organizationlist.OrganizationListActivityTest.rows;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.pairing.PushTokenRegistrar;

import com.google.firebase.messaging.RemoteMessage;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.organizationlist.OrganizationListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.vendorserver.VendorServer;

/**
 * Jobs 20 and 21: the messaging service, created as Android creates it, reconciles the credentials
 * on a push and registers a new token with the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommercialFirebaseMessagingServiceTest {

    private static final String RECONCILIATION = "com.nortafen.smartreader.ACTION_CREDENTIAL_RECONCILIATION";

    private static VendorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.get();
    }

    private static List<Intent> reconciliations() {
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(RECONCILIATION));
        return heard;
    }

    @Test
    public void aPushReconcilesTheCredentialsAndTheOpenListHearsIt() throws Exception {
        PushTokenRegistrar credentials = registeredPhone();
        String first = server.addOrganization("Push First Org");
        await(credentials.createCredential(server.addInvitation(first, "First", null, "card_data")).ignoreElement());
        OrganizationListActivity activity = Robolectric.buildActivity(OrganizationListActivity.class).setup().get();
        StandInServer.settle();
        String later = server.addOrganization("Push Later Org");
        await(credentials.createCredential(server.addInvitation(later, "Later", null, "card_data")).ignoreElement());
        List<Intent> heard = reconciliations();
        int before = server.requests().size();

        CommercialFirebaseMessagingService service =
                Robolectric.buildService(CommercialFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("com.nortafen.data", "{}").build());
        StandInServer.settle();

        assertEquals(1, heard.size());
        assertTrue(server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.startsWith("GET") && r.contains("/device_credentials -> 200")));
        assertTrue(server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.matches("GET .*/organizations/.*/readers -> 200")));
        assertTrue(rows(activity).toString(), rows(activity).contains("Push Later Org"));
    }

    @Test
    public void aPushWithoutTheDataKeyIsIgnored() throws Exception {
        registeredPhone();
        List<Intent> heard = reconciliations();
        int before = server.requests().size();

        CommercialFirebaseMessagingService service =
                Robolectric.buildService(CommercialFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("other", "{}").build());
        StandInServer.settle();

        assertTrue(heard.isEmpty());
        assertEquals(before, server.requests().size());
    }

    @Test
    public void aNewTokenIsStoredAndRegisteredWithTheServer() throws Exception {
        PushTokenRegistrar credentials = registeredPhone();
        String token = "token-" + UUID.randomUUID();

        CommercialFirebaseMessagingService service =
                Robolectric.buildService(CommercialFirebaseMessagingService.class).create().get();
        service.onNewToken(token);
        StandInServer.settle();

        assertTrue(credentials.hasPendingToken());
        assertTrue(server.deviceIds().stream().anyMatch(id -> server.pushTokens(id).contains(token)));
    }
}
