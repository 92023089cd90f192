package com.nortafen.smartreader.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.reader.ShadowRadio.bluetoothReady;
import static standin.reader.ShadowRadio.phoneScanner;
import static standin.reader.ShadowRadio.advertise;

import android.bluetooth.BluetoothGattServer;
import android.content.Intent;
import android.view.View;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.support.bluetooth.service.BluetoothService;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.readerdetail.ReaderDetailActivity;
import com.nortafen.smartreader.ui.readerlist.ReaderListActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import standin.reader.ReaderStandIn;
import standin.reader.SettingsPlay;
import standin.reader.ShadowRadio;
import standin.vendorserver.VendorServer;

/** Job 18: a reader's settings over Bluetooth, from the configure button on its details. */
@RunWith(RobolectricTestRunner.class)
public class ReaderSettingsJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** The configure button on the details of the organization's first reader, as a user taps it. */
    private static Intent configureIntent(DeviceCredential credential) throws Exception {
        ReaderListActivity list = ReaderListActivityTest.startReaderList(credential);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ReaderDetailActivity details = Robolectric.buildActivity(ReaderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        StandInServer.settle();
        View configure = details.findViewById(R.id.configureReaderButton);
        assertEquals(View.VISIBLE, configure.getVisibility());
        configure.performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(ReaderSettingsOperationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aReaderOutOfReachForThirtySecondsEndsTheScreenWithUnableToConnect() throws Exception {
        VendorServer server = StandInServer.get();
        String org = server.addOrganization("Acme " + UUID.randomUUID());
        server.addReader(org, "West gate", "1.0", "Reader", "rd-" + org);
        DeviceCredential credential = ReaderListActivityTest.redeem(
                server.addInvitation(org, "Admin", null, "settings"), org);
        Intent configure = configureIntent(credential);

        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        bluetoothReady();
        ActivityController<ReaderSettingsOperationActivity> controller =
                Robolectric.buildActivity(ReaderSettingsOperationActivity.class, configure).setup();
        StandInServer.settle();
        assertEquals("West gate", controller.get().getTitle().toString());
        clock.advanceTimeBy(31, TimeUnit.SECONDS);
        StandInServer.settle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_connect),
                ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The next START_SCAN the app sent to the Bluetooth service. */
    private static Intent nextScan() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(intent);
        } while (!"com.nortafen.support.bluetooth.service.action.START_SCAN".equals(intent.getAction()));
        return intent;
    }
    /** Waits until the phone's GATT server asks to connect to a reader it found. */
    private static void awaitConnectRequest(BluetoothGattServer server) throws Exception {
        Object callbacks = shadowOf(server).getGattServerCallback();
        for (int i = 0; i < 200 && !(Boolean) field(callbacks, "reconnect"); i++) {
            Thread.sleep(50);
        }
        assertTrue((Boolean) field(callbacks, "reconnect"));
    }
    /** The certificate the server issued to the phone that holds the credential. */
    private static byte[] phoneCertificate(VendorServer server, DeviceCredential credential) {
        for (String device : server.deviceIds()) {
            if (server.credentialIds(device).contains(credential.getId())) {
                return Base64.getMimeDecoder().decode(server.deviceCertificate(device));
            }
        }
        throw new AssertionError("no device holds " + credential.getId());
    }

    @Test
    public void theReadersSettingsShowAsControlsAndAnEditIsWrittenBackToTheReader() throws Exception {
        VendorServer server = StandInServer.get();
        String org = server.addOrganization("Acme " + UUID.randomUUID());
        UUID readerId = UUID.fromString(server.addReader(org, "East gate", "1.0", "Reader", "rd-" + org));
        DeviceCredential credential = ReaderListActivityTest.redeem(
                server.addInvitation(org, "Admin", null, "settings"), org);
        Intent configure = configureIntent(credential);
        bluetoothReady();
        ReaderSettingsOperationActivity activity =
                Robolectric.buildActivity(ReaderSettingsOperationActivity.class, configure).setup().get();
        StandInServer.settle();

        // The phone scans for the reader, which keeps the beep on and the RSSI threshold.
        ServiceController<BluetoothService> bluetooth = Robolectric.buildService(BluetoothService.class, nextScan())
                .create().startCommand(0, 1);
        ShadowBluetoothLeScanner scan = phoneScanner(bluetooth.get());
        assertEquals(1, scan.getActiveScans().size());
        ReaderStandIn reader = new ReaderStandIn("AA:BB:CC:DD:EE:18", readerId);
        Map<Integer, byte[]> kept = new TreeMap<>();
        kept.put(3, new byte[] {1});
        kept.put(10, new byte[] {-50});
        SettingsPlay play = new SettingsPlay(new ShadowRadio(ShadowRadio.gattServer(bluetooth.get()), reader.device()),
                readerId, phoneCertificate(server, credential), kept);
        advertise(scan, reader.scanResult(-60));
        awaitConnectRequest(ShadowRadio.gattServer(bluetooth.get()));
        play.play();
        StandInServer.settle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        CompoundButton beep = (CompoundButton) findCompound(list);
        assertNotNull(beep);
        assertTrue(beep.isChecked());

        // The edit makes the phone scan for the reader again, which it finds still advertising, and
        // write it; the reader keeps it.
        beep.performClick();
        StandInServer.settle();
        bluetooth.withIntent(nextScan()).startCommand(0, 2);
        advertise(phoneScanner(bluetooth.get()), reader.scanResult(-60));
        awaitConnectRequest(ShadowRadio.gattServer(bluetooth.get()));
        play.play();
        StandInServer.settle();

        assertArrayEquals(new byte[] {0}, play.setting(3));
        assertArrayEquals(new byte[] {-50}, play.setting(10));
    }

    private static View findCompound(View view) {
        if (view instanceof CompoundButton) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findCompound(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
