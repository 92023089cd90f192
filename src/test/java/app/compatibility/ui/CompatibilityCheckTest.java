package app.compatibility.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nortafen.sdk.common.compat.model.DeviceCompatibilityInfo;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceClient;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceConfiguration;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.walletmain.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import app.pairing.AccessSdk;

import standin.vendorserver.VendorServer;

/**
 * Job 11: the compatibility check that MainActivity starts once the SDK is up: the device list
 * from the stand-in server, the result for this device (Build.MODEL "robolectric"), its dialog
 * (shown once) and the device info handed to the Bluetooth service.
 */
@RunWith(RobolectricTestRunner.class)
public class CompatibilityCheckTest {

    private static final String PARTIAL = "DeviceCompatibility.PARTIAL_FRAGMENT_TAG";
    private static final String DETECT_FAILURE = "DeviceCompatibility.COMPAT_DETECT_FAILURE_FRAGMENT_TAG";
    private static final int TYPE_BLE_ADVERTISING = 1;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @Test
    public void partialDeviceShowsItsDialogOnceAndConfiguresTheBluetoothService() throws Exception {
        VendorServer server = StandInServer.get();
        // The last of equally long matches wins, so this entry decides for this device.
        server.addDeviceInfo("robolectric", 7, 120, TYPE_BLE_ADVERTISING);
        enableBluetooth();
        int listRequests = listRequests(server);
        try {
            MainActivity first = startMain();

            assertTrue(listRequests(server) > listRequests);
            assertNotNull(first.getSupportFragmentManager().findFragmentByTag(PARTIAL));
            DeviceCompatibilityInfo handedOn = bluetoothServiceDeviceInfo();
            assertEquals(7, handedOn.getAntennaOffset());
            assertEquals(120, handedOn.getResponseMtuMaxBytes());
            assertTrue(handedOn.getHasAdvertiseLimitation());

            MainActivity second = startMain();
            assertNull(second.getSupportFragmentManager().findFragmentByTag(PARTIAL));
        } finally {
            addEntryWithoutLimitations(server);
        }
    }

    @Test
    public void listWithInvalidEntryShowsDetectionFailureWhoseOkClosesTheScreen() throws Exception {
        VendorServer server = StandInServer.get();
        // An arc level above 30 is rejected when the list is read, which fails the update.
        server.addDeviceInfo("robolectric", 99, 0);
        enableBluetooth();
        try {
            MainActivity activity = startMain();

            FragmentManager fragments = activity.getSupportFragmentManager();
            DialogFragment failure = (DialogFragment) fragments.findFragmentByTag(DETECT_FAILURE);
            assertNotNull(failure);
            assertNull(fragments.findFragmentByTag(PARTIAL));
            Dialog dialog = failure.getDialog();
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StandInServer.settle();
            assertTrue(activity.isFinishing());
        } finally {
            addEntryWithoutLimitations(server);
        }
    }

    /**
     * Later tests share the server and the SDK's cached result: an entry without limitations for
     * this device comes last, and the SDK reads it again.
     */
    private static void addEntryWithoutLimitations(VendorServer server) throws InterruptedException {
        server.addDeviceInfo("robolectric", 0, 0);
        AccessSdk.Companion.getCompatibilityService().updateCompatibility().subscribe(() -> { }, e -> { });
        StandInServer.settle();
    }

    private static MainActivity startMain() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        StandInServer.settle();
        StandInServer.settle();
        return activity;
    }

    private static void enableBluetooth() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager.getAdapter()).setEnabled(true);
    }

    private static int listRequests(VendorServer server) {
        int count = 0;
        for (String request : server.requests()) {
            if (request.startsWith("GET /android_device_compat/v1")) {
                count++;
            }
        }
        return count;
    }

    /** The configuration the Bluetooth service client hands to the service (package-private). */
    private static DeviceCompatibilityInfo bluetoothServiceDeviceInfo() throws Exception {
        Method getter = BluetoothServiceClient.class.getDeclaredMethod("getConfiguration");
        getter.setAccessible(true);
        return ((BluetoothServiceConfiguration) getter.invoke(null)).getDeviceInfo();
    }
}
