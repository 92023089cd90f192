package com.nortafen.smartreader.ui.organizationlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.pairing.AccessSdk;
import app.pairing.PushTokenRegistrar;

import com.nortafen.bluekey.R;
import com.nortafen.smartreader.SmartReaderApplication;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.readerlist.ReaderListActivity;

import io.reactivex.Completable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.vendorserver.VendorServer;

/**
 * Job 9: the organization list of a phone registered and holding credentials redeemed through the
 * SDK's device-credential service, synced from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationListActivityTest {

    private static VendorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.get();
    }

    /** Subscribes and lets the looper and the network run until the work ends. */
    public static void await(Completable work) throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        work.subscribe(() -> done.set("done"), done::set);
        for (int i = 0; i < 20 && done.get() == null; i++) {
            StandInServer.settle();
        }
        if (done.get() instanceof Throwable) {
            throw new AssertionError((Throwable) done.get());
        }
        assertNotNull("timed out", done.get());
    }

    /** The app's start finished and the phone registered, as MainActivity leaves it. */
    public static PushTokenRegistrar registeredPhone() throws Exception {
        await(((SmartReaderApplication) RuntimeEnvironment.getApplication()).getTtoFlowable());
        PushTokenRegistrar credentials = AccessSdk.getDeviceCredentialService();
        if (!credentials.isDeviceRegistered()) {
            await(credentials.registerDevice());
        }
        return credentials;
    }

    public static List<String> rows(OrganizationListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.textView);
            if (text != null) {
                rows.add(text.getText().toString());
            }
        }
        return rows;
    }

    @Test
    public void credentialsAreSyncedSortedMarkedAndOpenTheirReaders() throws Exception {
        PushTokenRegistrar credentials = registeredPhone();
        String admin = server.addOrganization("Zz Admin Org");
        server.addReader(admin, "Front door", "1.0.0", "Reader", "reader-1");
        await(credentials.createCredential(server.addInvitation(admin, "Admin", null,
                VendorServer.CAPABILITIES.toArray(new String[0]))).ignoreElement());
        String guest = server.addOrganization("Aa Guest Org");
        await(credentials.createCredential(server.addInvitation(guest, "Guest", null, "card_data")).ignoreElement());

        OrganizationListActivity activity = Robolectric.buildActivity(OrganizationListActivity.class).setup().get();
        StandInServer.settle();

        List<String> rows = rows(activity);
        assertTrue(rows.toString(), rows.indexOf("Aa Guest Org") >= 0 && rows.indexOf("Aa Guest Org") < rows.indexOf("Zz Admin Org"));
        assertTrue(server.requests().stream().anyMatch(r -> r.matches("GET .*/device_credentials/.*/permissions -> 200")));
        assertNotNull(activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrganizationListActivity.WelcomeDialog).findFirst().orElse(null));

        // A disabled credential is marked after a pull to refresh.
        String disabled = server.addOrganization("Mm Closed Org");
        await(credentials.createCredential(server.addInvitation(disabled, "Closed", null, "card_data")).ignoreElement());
        for (String deviceId : server.deviceIds()) {
            List<String> held = server.credentialIds(deviceId);
            if (!held.isEmpty()) {
                server.setCredentialStatus(held.get(held.size() - 1), "disabled");
            }
        }
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        StandInServer.settle();
        String mark = activity.getString(R.string.credential_disabled_text);
        assertTrue(rows(activity).toString(), rows(activity).contains("Mm Closed Org" + mark));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(rows(activity).indexOf("Zz Admin Org")).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderListActivity.class.getName(), next.getComponent().getClassName());
    }
}
