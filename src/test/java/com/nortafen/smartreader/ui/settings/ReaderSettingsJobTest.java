package com.nortafen.smartreader.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.view.View;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.pairing.AccessSdk;
import app.update.UpgradeSession;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.sdk.support.protocol.callbacks.DeviceSettingsListener;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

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

    private static void bluetoothReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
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

    @Test
    public void theReadersSettingsShowAsControlsAndAnEditIsQueuedForTheReader() throws Exception {
        VendorServer server = StandInServer.get();
        String org = server.addOrganization("Acme " + UUID.randomUUID());
        server.addReader(org, "East gate", "1.0", "Reader", "rd-" + org);
        DeviceCredential credential = ReaderListActivityTest.redeem(
                server.addInvitation(org, "Admin", null, "settings"), org);
        Intent configure = configureIntent(credential);
        bluetoothReady();
        ReaderSettingsOperationActivity activity =
                Robolectric.buildActivity(ReaderSettingsOperationActivity.class, configure).setup().get();
        StandInServer.settle();

        // What the protocol's command queue posts once the reader has answered the settings read:
        // the beep on and the RSSI threshold.
        ThrottledEventBus events = (ThrottledEventBus) field(AccessSdk.getReaderService(), "callbackManager");
        events.post(DeviceSettingsListener.class, Arrays.asList(
                new DeviceSetting(3, new byte[] {1}), new DeviceSetting(10, new byte[] {-50})));
        StandInServer.settle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        CompoundButton beep = (CompoundButton) findCompound(list);
        assertNotNull(beep);
        assertTrue(beep.isChecked());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the intents sent so far
        }

        beep.performClick();
        StandInServer.settle();

        // The edit waits for the reader in the settings buffer, and the phone asks to reach it again.
        UpgradeSession connection = (UpgradeSession) field(AccessSdk.getReaderService(), "deviceConnectionService");
        DeviceSetting edit = connection.getCallbacks().get().get(0);
        assertEquals(3, edit.getSettingType());
        assertArrayEquals(new byte[] {0}, edit.getData());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(scan);
        assertEquals("com.nortafen.support.bluetooth.service.action.START_SCAN", scan.getAction());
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
