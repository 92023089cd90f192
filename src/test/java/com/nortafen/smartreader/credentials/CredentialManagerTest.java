package com.nortafen.smartreader.credentials;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.nortafen.bluekey.R;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.organizationlist.OrganizationListActivity;
import com.nortafen.smartreader.ui.walletmain.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.pairing.AccessSdk;
import standin.vendorserver.VendorServer;

/**
 * Jobs 7 and 8: a credential link imported from the clipboard (menu import_credential) on the first
 * screen and on the organizations screen, and the local credential (menu localCredentialItem).
 */
@RunWith(RobolectricTestRunner.class)
public class CredentialManagerTest {

    private static VendorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.get();
    }

    private static MainActivity startApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        StandInServer.settle();
        // The first screen may already have gone on to the organizations; only what follows counts.
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
        }
        return activity;
    }

    private static void copy(String text) {
        Context context = RuntimeEnvironment.getApplication();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", text));
    }

    private static int credentialsIssued() {
        int count = 0;
        for (String device : server.deviceIds()) {
            count += server.credentialIds(device).size();
        }
        return count;
    }

    @Test
    public void importedLinkIsRedeemedAndOrganizationsOpen() throws Exception {
        MainActivity activity = startApp();
        String token = server.addInvitation(server.addOrganization("Clipboard Co"), "Gate", null, "pair");
        copy("https://acme.example/invite?token=" + token);
        int issued = credentialsIssued();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.import_credential));
        StandInServer.settle();

        assertEquals(issued + 1, credentialsIssued());
        assertEquals(OrganizationListActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTokenAfterAnotherParameterIsRedeemed() throws Exception {
        MainActivity activity = startApp();
        String token = server.addInvitation(server.addOrganization("Second parameter Co"), "Gate", null, "pair");
        copy("https://acme.example/invite?from=mail&token=" + token);
        int issued = credentialsIssued();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.import_credential));
        StandInServer.settle();

        assertEquals(issued + 1, credentialsIssued());
    }

    @Test
    public void linkWithoutTokenIsRefused() throws Exception {
        MainActivity activity = startApp();
        int issued = credentialsIssued();
        copy("https://acme.example/invite");

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.import_credential));
        StandInServer.settle();

        assertEquals("Token not found in Url", ShadowToast.getTextOfLatestToast());
        assertEquals(issued, credentialsIssued());
    }

    @Test
    public void importOnTheOrganizationsScreenRedeemsTheLink() throws Exception {
        startApp();
        AccessSdk.getDeviceCredentialService()
                .createCredential(server.addInvitation(server.addOrganization("Listed Co"), "Gate", null, "pair")).blockingGet();
        OrganizationListActivity list = Robolectric.buildActivity(OrganizationListActivity.class).setup().get();
        StandInServer.settle();
        int issued = credentialsIssued();
        copy("https://acme.example/invite?token=" + server.addInvitation(server.addOrganization("Second Co"), "Gate", null, "pair"));

        list.onOptionsItemSelected(new RoboMenuItem(R.id.import_credential));
        StandInServer.settle();

        assertEquals(issued + 1, credentialsIssued());
    }

    @Test
    public void localCredentialIsFetchedAndRedeemed() throws Exception {
        MainActivity activity = startApp();
        server.addPartner("uni", server.addOrganization("Local Co"), "Local", "pair");
        int issued = credentialsIssued();

        activity.onLocalCredential();
        StandInServer.settle();

        assertEquals(issued + 1, credentialsIssued());
        assertEquals(OrganizationListActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void localCredentialRefusedByTheServerShowsTheFailure() throws Exception {
        MainActivity activity = startApp();
        String organization = server.addOrganization("Held Co");
        AccessSdk.getDeviceCredentialService()
                .createCredential(server.addInvitation(organization, "Held", null, "pair")).blockingGet();
        server.addPartner("uni", organization, "Local", "pair");
        int issued = credentialsIssued();

        activity.onLocalCredential();
        StandInServer.settle();

        assertEquals("Failed to get device credentials", ShadowToast.getTextOfLatestToast());
        assertEquals(issued, credentialsIssued());
    }
}
