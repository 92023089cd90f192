package com.nortafen.smartreader.ui.walletmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.nortafen.bluekey.R;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.organizationlist.OrganizationListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Instant;

import standin.vendorserver.VendorServer;

/** Job 5: the first screen routes the user (register, redeem an invitation link, go on). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static VendorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.get();
    }

    /** The user opens the app (which registers the phone), then taps the invitation link. */
    public static MainActivity openLink(String token) throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        StandInServer.settle();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://acme.example/invite?token=" + token));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        StandInServer.settle();
        return activity;
    }

    @Test
    public void invitationLinkIsRedeemedAndOrganizationsOpen() throws Exception {
        String organization = server.addOrganization("First screen Co");
        String token = server.addInvitation(organization, "Lobby", null, "pair");

        MainActivity activity = openLink(token);

        assertTrue(server.requests().contains("POST /ntk-prd/v1/device_credentials -> 200"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OrganizationListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredInvitationShowsTheExpiredMessage() throws Exception {
        String organization = server.addOrganization("Expired Co");
        String token = server.addInvitation(organization, "Lobby", Instant.now().minusSeconds(60), "pair");

        MainActivity activity = openLink(token);

        MainActivity.CredentialErrorDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainActivity.CredentialErrorDialog) {
                dialog = (MainActivity.CredentialErrorDialog) fragment;
            }
        }
        assertEquals(R.string.expired_credential_error_dialog_message, dialog.getArguments().getInt("messageId"));
    }
}
