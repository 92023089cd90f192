package com.nortafen.smartreader.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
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
}
