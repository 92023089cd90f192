package com.nortafen.smartreader.ui.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.reader.ShadowRadio.bluetoothReady;
import static standin.reader.ShadowRadio.phoneScanner;

import android.app.Application;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import standin.reader.ReaderStandIn;
import standin.reader.ShadowRadio;
import standin.reader.UpgradePlay;
import standin.vendorserver.VendorServer;

/** Job 19: a reader's firmware upgrade, from the upgrade button on its details. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeReaderJobTest {

    private static final String START_ADVERTISING = "com.nortafen.support.bluetooth.service.action.START_ADVERTISING";
    private static final String START_SCAN = "com.nortafen.support.bluetooth.service.action.START_SCAN";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** The details of the organization's first reader, opened from the reader list as a user does. */
    private static ReaderDetailActivity details(DeviceCredential credential) throws Exception {
        ReaderListActivity list = ReaderListActivityTest.startReaderList(credential);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ReaderDetailActivity details = Robolectric.buildActivity(ReaderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        StandInServer.settle();
        return details;
    }

    /** The upgrade button on the details, as a user taps it: the intent it starts for a result. */
    private static ShadowActivity.IntentForResult tapUpgrade(ReaderDetailActivity details) {
        details.findViewById(R.id.upgradeButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(UpgradeReaderActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** The foreground Bluetooth service, started with the advertising intent the app sent. */
    private static BluetoothService phoneService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 20; i++) {
            StandInServer.settle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (START_ADVERTISING.equals(intent.getAction())) {
                    BluetoothService service = Robolectric.buildService(BluetoothService.class, intent)
                            .create().startCommand(0, 1).get();
                    StandInServer.settle();
                    return service;
                }
            }
        }
        throw new AssertionError("no " + START_ADVERTISING + " sent");
    }

    /** The next intent the app sent to BluetoothService with the action. */
    private static Intent sent(String action) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no " + action + " sent", intent);
        } while (!action.equals(intent.getAction()));
        return intent;
    }

    /** The phone's X25519 public key, from its certificate as the vendor server signed it. */
    private static byte[] phonePublicKey(VendorServer server, DeviceCredential credential) {
        for (String device : server.deviceIds()) {
            if (server.credentialIds(device).contains(credential.getId())) {
                return record(Base64.getDecoder().decode(server.deviceCertificate(device)), (byte) 0x35);
            }
        }
        throw new AssertionError("the phone is not registered");
    }

    private static byte[] record(byte[] encoded, byte tag) {
        ByteBuffer buffer = ByteBuffer.wrap(encoded).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() >= 3) {
            byte found = buffer.get();
            byte[] value = new byte[buffer.getShort() & 0xffff];
            buffer.get(value);
            if (found == tag) {
                return value;
            }
        }
        return null;
    }

    /**
     * The radio with its air time: the reader's next message comes no sooner than 600 ms after the
     * last, as over a real link (the app's event bus drops a second post of a kind within 500 ms).
     */
    private static ReaderStandIn.Link withAirTime(ReaderStandIn.Link radio) {
        return new ReaderStandIn.Link() {
            @Override
            public void connect() {
                radio.connect();
            }

            @Override
            public byte[] read(UUID characteristic) {
                return radio.read(characteristic);
            }

            @Override
            public void write(UUID characteristic, byte[] value) {
                radio.write(characteristic, value);
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                shadowOf(Looper.getMainLooper()).idle();
            }

            @Override
            public void disconnect() {
                radio.disconnect();
            }
        };
    }

    @Test
    public void theImageIsTransferredVerifiedReportedAndTheNewVersionHandedBack() throws Exception {
        bluetoothReady();
        VendorServer server = StandInServer.get();
        String org = server.addOrganization("Acme " + UUID.randomUUID());
        byte[] image = new byte[2000];
        new Random(19).nextBytes(image);
        server.addSoftwareUpdate("rd-" + org, "2.1.0", image);
        UUID readerId = UUID.fromString(server.addReader(org, "West gate", "1.0.0", "Reader", "rd-" + org));
        DeviceCredential credential = ReaderListActivityTest.redeem(
                server.addInvitation(org, "Admin", null, "software_update"), org);
        BluetoothService service = phoneService();
        ReaderDetailActivity details = details(credential);
        ShadowActivity.IntentForResult upgrade = tapUpgrade(details);

        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityController<UpgradeReaderActivity> controller =
                Robolectric.buildActivity(UpgradeReaderActivity.class, upgrade.intent).setup();
        StandInServer.settle();
        UpdateReaderViewModel model = controller.get().upgradeReaderViewModel;
        assertTrue(model.getFirmwareDownloaded());
        // Downloaded: the screen asks for the reader, and tells of no restart and no completion.
        UpgradeReaderActivity screen = controller.get();
        assertTrue(screen.findViewById(R.id.persistentText1).isShown());
        assertFalse(screen.findViewById(R.id.persistentText2).isShown());
        assertFalse(screen.findViewById(R.id.upgradeFinishedMessage).isShown());
        assertFalse(screen.findViewById(R.id.actionButton).isShown());

        // The reader, held next to the phone, connects to the phone's GATT server and upgrades.
        ReaderStandIn reader = new ReaderStandIn("AA:BB:CC:DD:EE:19", readerId);
        UpgradePlay play = new UpgradePlay(withAirTime(new ShadowRadio(ShadowRadio.gattServer(service), reader.device())),
                readerId, "1.0.0", phonePublicKey(server, credential),
                Base64.getDecoder().decode(server.serverCertificate()));
        assertTrue(play.upgrade());
        StandInServer.settle();
        assertEquals("2.1.0", play.firmwareVersion());
        assertEquals(100, model.getProgressPercent());

        // Once it has restarted, the phone scans for the reader, connects and reads its version.
        clock.advanceTimeBy(25, TimeUnit.SECONDS);
        StandInServer.settle();
        service.onStartCommand(sent(START_SCAN), 0, 2);
        for (ScanCallback callback : phoneScanner(service).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, reader.scanResult(-50));
        }
        assertTrue(play.reportVersion());
        StandInServer.settle();

        assertEquals("2.1.0", server.readerFirmwareVersion(readerId.toString()));
        UpgradeReaderActivity activity = controller.get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_success_activity_title),
                activity.getTitle().toString());
        View done = activity.findViewById(R.id.actionButton);
        assertTrue(done.isShown());
        done.performClick();
        assertTrue(activity.isFinishing());
        shadowOf(details).receiveResult(upgrade.intent, shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
        assertEquals("2.1.0", ((TextView) details.findViewById(R.id.versionTextView)).getText().toString());
    }

    /**
     * A download the server refuses (the credential was disabled after the details opened) starts
     * nothing: the screen stays at its start, and a reader held to the phone is not asked to upgrade.
     */
    @Test
    public void aRefusedDownloadLeavesTheReaderAsItWas() throws Exception {
        bluetoothReady();
        VendorServer server = StandInServer.get();
        String org = server.addOrganization("Acme " + UUID.randomUUID());
        server.addSoftwareUpdate("rd-" + org, "2.1.0", new byte[] {1, 2, 3});
        UUID readerId = UUID.fromString(server.addReader(org, "East gate", "1.0.0", "Reader", "rd-" + org));
        DeviceCredential credential = ReaderListActivityTest.redeem(
                server.addInvitation(org, "Admin", null, "software_update"), org);
        BluetoothService service = phoneService();
        ShadowActivity.IntentForResult upgrade = tapUpgrade(details(credential));
        server.setCredentialStatus(credential.getId(), "disabled");

        ActivityController<UpgradeReaderActivity> controller =
                Robolectric.buildActivity(UpgradeReaderActivity.class, upgrade.intent).setup();
        StandInServer.settle();

        UpdateReaderViewModel model = controller.get().upgradeReaderViewModel;
        assertFalse(model.getFirmwareDownloaded());
        assertTrue(model.getInitial());
        assertFalse(controller.get().findViewById(R.id.actionButton).isShown());
        // The refusal reaches the screen, which closes instead of waiting on the download.
        assertTrue(controller.get().isFinishing());
        ReaderStandIn reader = new ReaderStandIn("AA:BB:CC:DD:EE:20", readerId);
        UpgradePlay play = new UpgradePlay(new ShadowRadio(ShadowRadio.gattServer(service), reader.device()),
                readerId, "1.0.0", phonePublicKey(server, credential),
                Base64.getDecoder().decode(server.serverCertificate()));
        assertFalse(play.upgrade());
        assertEquals("1.0.0", play.firmwareVersion());
        assertEquals("1.0.0", server.readerFirmwareVersion(readerId.toString()));
    }
}
