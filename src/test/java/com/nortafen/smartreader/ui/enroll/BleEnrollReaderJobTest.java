package com.nortafen.smartreader.ui.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.reader.ShadowRadio.bluetoothReady;
import static standin.reader.ShadowRadio.phoneScanner;

import android.app.Dialog;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.support.bluetooth.service.BluetoothService;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.readerlist.ReaderListActivityTest;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import standin.reader.EnrollPlay;
import standin.reader.ReaderStandIn;
import standin.reader.ShadowRadio;
import standin.vendorserver.VendorServer;

/** Job 17: enrolling a reader over Bluetooth from BleEnrollReaderActivity. */
@RunWith(RobolectricTestRunner.class)
public class BleEnrollReaderJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    private static ActivityController<BleEnrollReaderActivity> enroll(String orgId, String name) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BleEnrollReaderActivity.class)
                .putExtra("com.nortafen.smartreader.ORGANIZATION_ID_EXTRA", Organization.createOrganization(orgId, "Acme"))
                .putExtra("com.nortafen.smartreader.READER_NAME_EXTRA", name);
        return Robolectric.buildActivity(BleEnrollReaderActivity.class, start).setup();
    }

    /** The Bluetooth service, once the system has created it; Android keeps the one instance. */
    private ServiceController<BluetoothService> service;

    /** Delivers the intent the app sent to BluetoothService, as the system would. */
    private BluetoothService deliver(String action) throws Exception {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no " + action + " sent", intent);
        } while (!action.equals(intent.getAction()));
        if (service == null) {
            service = Robolectric.buildService(BluetoothService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        StandInServer.settle();
        return service.get();
    }

    /** Whether a dialog of the given class shows on the enrollment screen, once the app has settled. */
    private static boolean shows(ActivityController<BleEnrollReaderActivity> controller, Class<?> dialog) throws Exception {
        for (int i = 0; i < 100; i++) {
            StandInServer.settle();
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (dialog.isInstance(fragment)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Starts the enrollment of the given reader for an organization whose credential the phone
     * holds, and lets the reader, near in enrollment mode, run it with the phone.
     */
    private ActivityController<BleEnrollReaderActivity> enrollNearReader(String organization, String name, UUID reader,
            String address) throws Exception {
        ActivityController<BleEnrollReaderActivity> controller = enroll(organization, name);
        StandInServer.settle();

        // The enrollment's interaction state asks the Bluetooth service for the admin scan.
        BluetoothService service = deliver("com.nortafen.support.bluetooth.service.action.START_ADMIN_SCAN");
        ShadowBluetoothLeScanner radio = phoneScanner(service);
        assertEquals(1, radio.getActiveScans().size());

        ReaderStandIn distant = new ReaderStandIn("AA:BB:CC:DD:EE:02");
        ReaderStandIn near = new ReaderStandIn(address);
        for (ScanCallback callback : radio.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, distant.scanResult(-70));
        }
        assertEquals(1, radio.getActiveScans().size());
        for (ScanCallback callback : radio.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, near.scanResult(-40));
        }
        // The near reader is taken: the scan stops as the phone's GATT server asks to connect to it.
        assertTrue(radio.getActiveScans().isEmpty());

        ShadowRadio link = new ShadowRadio(ShadowRadio.gattServer(service), near.device());
        link.connect();
        new EnrollPlay(link, reader, "1.4.2").enroll();
        return controller;
    }

    @Test
    public void aNearReaderIsEnrolledAndReportedToTheServer() throws Exception {
        bluetoothReady();
        StandInServer.settle();
        VendorServer vendor = StandInServer.get();
        String org = vendor.addOrganization("Enroll " + UUID.randomUUID());
        ReaderListActivityTest.redeem(vendor.addInvitation(org, "Admin", null, "settings", "pair", "software_update"), org);
        // The vendor's record of the reader it made; the phone holds no permission for it.
        String reader = vendor.addReader(org, "Reader", "1.0.0", "Reader", "reader");

        ActivityController<BleEnrollReaderActivity> controller =
                enrollNearReader(org, "Front door", UUID.fromString(reader), "AA:BB:CC:DD:EE:01");

        // The reader reported its enrollment: the server has its name and version, and the
        // completion dialog shows.
        assertTrue(shows(controller, BleEnrollReaderActivity.EnrollCompleteDialog.class));
        assertEquals("Front door", vendor.readerName(reader));
        assertEquals("1.4.2", vendor.readerFirmwareVersion(reader));

        // OK closes the screen; the next reader, enrolled in the same run of the app, is scanned
        // for anew, and not mistaken for the one that has disconnected.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BleEnrollReaderActivity.EnrollCompleteDialog) {
                ((AlertDialog) ((DialogFragment) fragment).getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            }
        }
        StandInServer.settle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        String next = vendor.addReader(org, "Reader", "1.0.0", "Reader", "reader");
        ActivityController<BleEnrollReaderActivity> again =
                enrollNearReader(org, "Back door", UUID.fromString(next), "AA:BB:CC:DD:EE:03");
        assertTrue(shows(again, BleEnrollReaderActivity.EnrollCompleteDialog.class));
        assertEquals("Back door", vendor.readerName(next));
    }

    @Test
    public void aReaderThePhoneHoldsAPermissionForIsAlreadyEnrolled() throws Exception {
        bluetoothReady();
        StandInServer.settle();
        VendorServer vendor = StandInServer.get();
        String org = vendor.addOrganization("Enrolled " + UUID.randomUUID());
        String reader = vendor.addReader(org, "Back door", "1.0.0", "Reader", "reader");
        // Redeeming the invitation gives the phone a permission for the organization's reader.
        ReaderListActivityTest.redeem(vendor.addInvitation(org, "Admin", null, "settings", "pair", "software_update"), org);

        ActivityController<BleEnrollReaderActivity> controller = enrollNearReader(org, "Side door", UUID.fromString(reader), "AA:BB:CC:DD:EE:01");

        assertTrue(shows(controller, BleEnrollReaderActivity.EnrollErrorDialog.class));
        assertEquals("Back door", vendor.readerName(reader));
    }

    @Test
    public void noReaderWithinThirtySecondsShowsTheTimeoutDialog() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        bluetoothReady();
        StandInServer.settle();
        ActivityController<BleEnrollReaderActivity> controller = enroll("org-enroll-timeout", "Side door");
        StandInServer.settle();
        clock.advanceTimeBy(31, TimeUnit.SECONDS);
        StandInServer.settle();

        boolean shown = false;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof BleEnrollReaderActivity.EnrollTimeoutDialog;
        }
        assertTrue(shown);

        // Turned while the dialog shows, the screen still closes once the dialog is dismissed.
        controller.recreate();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BleEnrollReaderActivity.EnrollTimeoutDialog) {
                ((AlertDialog) ((DialogFragment) fragment).getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            }
        }
        StandInServer.settle();
        assertTrue(controller.get().isFinishing());
    }
}
