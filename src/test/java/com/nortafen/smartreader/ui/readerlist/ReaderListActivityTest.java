package com.nortafen.smartreader.ui.readerlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.pairing.AccessSdk;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.commercial.model.UpgradeSession;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.common.sync.SyncResult;
import com.nortafen.smartreader.credentials.CredentialManager;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.enroll.NameReaderActivity;
import com.nortafen.smartreader.ui.readerdetail.ReaderDetailActivity;

import io.reactivex.observers.TestObserver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import standin.vendorserver.VendorServer;

/**
 * Job 14: an organization's readers, opened with the intent the organization list row builds, for
 * a phone that registered and redeemed an invitation through the app's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @Test
    public void readersAreListedByNameAndOpenTheirDetails() throws Exception {
        VendorServer server = StandInServer.get();
        String org = server.addOrganization("Acme " + UUID.randomUUID());
        server.addSoftwareUpdate("rd-" + org, "2.0", new byte[] {1, 2, 3});
        String west = server.addReader(org, "West gate", "1.0", "Reader", "rd-" + org);
        server.addReader(org, "East gate", "2.0", "Reader", "rd-" + org);
        DeviceCredential credential = redeem(server.addInvitation(org, "Admin", null, "settings", "pair"), org);

        ReaderListActivity activity = startReaderList(credential);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("East gate", ((TextView) first.findViewById(R.id.textView)).getText().toString());
        assertEquals("West gate", ((TextView) second.findViewById(R.id.textView)).getText().toString());
        assertEquals(R.drawable.ic_partner_reader_list, iconOf(first));
        assertEquals(R.drawable.ic_cloud_download_light_coral_24dp, iconOf(second));
        // the readers are kept in the reader table
        SyncResult<UpgradeSession> stored = AccessSdk.getReaderService()
                .getReaderById(credential.getOrganization(), UUID.fromString(west)).blockingFirst();
        assertEquals("West gate", stored.getValue().getName());

        second.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderDetailActivity.class.getName(), detail.getComponent().getClassName());

        // pull to refresh loads the readers again
        server.addReader(org, "North gate", "2.0", "Reader", "rd-" + org);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        StandInServer.settle();
        list = activity.findViewById(R.id.recyclerView);
        assertEquals("North gate", ((TextView) list.getChildAt(1).findViewById(R.id.textView)).getText().toString());

        // with the pair capability, the add item opens the naming screen
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.addMenuItem));
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.addMenuItem)));
        assertEquals(NameReaderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    /** Starts the reader list as the organization list row does for the credential. */
    public static ReaderListActivity startReaderList(DeviceCredential credential) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderListActivity.start(host, credential.getOrganization(), credential.getCapabilities());
        Intent intent = shadowOf(host).getNextStartedActivity();
        ReaderListActivity activity = Robolectric.buildActivity(ReaderListActivity.class, intent).setup().get();
        StandInServer.settle();
        return activity;
    }

    /**
     * Registers the phone (once) and redeems the invitation as MainActivity does; returns the
     * organization's credential. The chain hands back on the main looper, which is idled here.
     */
    public static DeviceCredential redeem(String token, String organizationId) throws InterruptedException {
        StandInServer.settle();
        // The SDK builds its services on its own thread after the application starts.
        for (int i = 0; i < 400 && !sdkStarted(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        TestObserver<SyncResult<List<DeviceCredential>>> observer = new CredentialManager()
                .registerDeviceCredentials(token)
                .filter(result -> find(result.getValue(), organizationId) != null)
                .take(1)
                .test();
        for (int i = 0; i < 400 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        observer.assertNoErrors();
        assertNotNull(observer.values().get(0));
        return find(observer.values().get(0).getValue(), organizationId);
    }

    private static boolean sdkStarted() {
        try {
            AccessSdk.getDeviceCredentialService();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private static DeviceCredential find(List<DeviceCredential> credentials, String organizationId) {
        if (credentials == null) {
            return null;
        }
        for (DeviceCredential credential : credentials) {
            if (credential.getOrganization().getId().equals(organizationId)) {
                return credential;
            }
        }
        return null;
    }
}
