package com.nortafen.smartreader.ui.readerdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.pairing.AccessSdk;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.readerlist.ReaderListActivity;
import com.nortafen.smartreader.ui.readerlist.ReaderListActivityTest;
import com.nortafen.smartreader.ui.upgrade.UpgradeReaderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.reactivex.plugins.RxJavaPlugins;

import standin.vendorserver.VendorServer;

/**
 * Jobs 15 and 16: a reader's details and its renaming, opened from the reader list row of a phone
 * that registered and redeemed an invitation through the app's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @Test
    public void detailsShowTheReaderAndTheVersionTheUpgradeHandsBack() throws Exception {
        VendorServer server = StandInServer.get();
        String org = server.addOrganization("Acme " + UUID.randomUUID());
        server.addSoftwareUpdate("rd-" + org, "2.0", new byte[] {1, 2, 3});
        server.addReader(org, "West gate", "1.0", "Reader", "rd-" + org);
        DeviceCredential credential = ReaderListActivityTest.redeem(
                server.addInvitation(org, "Admin", null, "settings", "software_update"), org);

        ReaderDetailActivity activity = openFirstReader(credential).get();

        assertEquals("West gate", activity.getTitle().toString());
        assertEquals(credential.getOrganization().getName(), textOf(activity, R.id.organizationTextView));
        assertEquals("1.0", textOf(activity, R.id.versionTextView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.configureReaderButton).getVisibility());
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_edit));

        View upgrade = activity.findViewById(R.id.upgradeButton);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        upgrade.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UpgradeReaderActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("NEW_READER_VERSION", "2.0"));
        assertEquals("2.0", textOf(activity, R.id.versionTextView));
    }

    @Test
    public void renameIsSentSavedAndShownInTheTitle() throws Exception {
        VendorServer server = StandInServer.get();
        String org = server.addOrganization("Acme " + UUID.randomUUID());
        String reader = server.addReader(org, "West gate", "1.0", "Reader", "rd-" + org);
        DeviceCredential credential = ReaderListActivityTest.redeem(
                server.addInvitation(org, "Admin", null, "settings"), org);
        ReaderDetailActivity activity = openFirstReader(credential).get();

        rename(activity, "Loading dock");
        StandInServer.settle();

        assertEquals("Loading dock", server.readerName(reader));
        assertEquals("Loading dock", AccessSdk.getReaderService()
                .getReaderById(credential.getOrganization(), UUID.fromString(reader)).blockingFirst().getValue().getName());
        assertEquals("Loading dock", activity.getTitle().toString());
    }

    @Test
    public void aRefusedRenameShowsTheErrorAndKeepsTheName() throws Exception {
        VendorServer server = StandInServer.get();
        String org = server.addOrganization("Acme " + UUID.randomUUID());
        String reader = server.addReader(org, "West gate", "1.0", "Reader", "rd-" + org);
        DeviceCredential credential = ReaderListActivityTest.redeem(
                server.addInvitation(org, "Admin", null, "settings"), org);
        ReaderDetailActivity activity = openFirstReader(credential).get();
        server.setCredentialStatus(credential.getId(), "disabled");

        rename(activity, "Loading dock");
        StandInServer.settle();

        assertEquals("West gate", server.readerName(reader));
        assertEquals("West gate", activity.getTitle().toString());
        TextView snackbar = findText(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        assertNotNull(snackbar);
        assertTrue(snackbar.getText().length() > 0);
    }

    @Test
    public void leavingTheScreenWhileARenameIsUnderwayDoesNotCrash() throws Exception {
        VendorServer server = StandInServer.get();
        String org = server.addOrganization("Acme " + UUID.randomUUID());
        server.addReader(org, "West gate", "1.0", "Reader", "rd-" + org);
        DeviceCredential credential = ReaderListActivityTest.redeem(
                server.addInvitation(org, "Admin", null, "settings"), org);
        ActivityController<ReaderDetailActivity> controller = openFirstReader(credential);
        // On a phone an error that reaches RxJava's handler ends the app.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            rename(controller.get(), "Loading dock");
            // The main thread runs until the dialog has handed the name over; the server's answer
            // is still on its way.
            View progress = controller.get().findViewById(R.id.progressBar);
            for (int i = 0; i < 100 && progress.getVisibility() != View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertEquals(View.VISIBLE, progress.getVisibility());
            controller.destroy();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    private static ActivityController<ReaderDetailActivity> openFirstReader(DeviceCredential credential) throws Exception {
        ReaderListActivity list = ReaderListActivityTest.startReaderList(credential);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<ReaderDetailActivity> controller = Robolectric.buildActivity(ReaderDetailActivity.class, intent).setup();
        StandInServer.settle();
        return controller;
    }

    /** The edit item, the name typed into the rename dialog and its positive button; the request is then under way. */
    private static void rename(ReaderDetailActivity activity, String name) throws Exception {
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit)));
        DialogFragment dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = (DialogFragment) fragment;
            }
        }
        assertNotNull(dialog);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        ((EditText) alert.findViewById(R.id.inputText)).setText(name);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView findText(View view, int id) {
        if (view.getId() == id && view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
