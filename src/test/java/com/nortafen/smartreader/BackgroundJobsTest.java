package com.nortafen.smartreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.gatt.GattServerController;
import app.gatt.GattUuids;
import app.pairing.AccessSdk;
import app.pairing.ReaderPairing;
import app.permissions.PermissionManager;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.support.bluetooth.service.BluetoothService;
import com.nortafen.smartreader.di.StandInServer;
import com.nortafen.smartreader.ui.organizationlist.OrganizationListActivity;
import com.nortafen.smartreader.ui.readerlist.ReaderListActivityTest;
import com.nortafen.smartreader.ui.walletmain.MainActivity;
import com.nortafen.smartreader.ui.walletmain.MainActivityTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.reader.ShadowRadio;
import standin.reader.TouchToOpenPlay;
import standin.vendorserver.VendorServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Jobs that run from the app's start without a screen of their own: touch-to-open (2), the
 * Bluetooth on/off reaction (3), the prompt to switch Bluetooth on (4), the permission prompts (10)
 * and the wake-up receiver (27).
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private static final String START_ADVERTISING = "com.nortafen.support.bluetooth.service.action.START_ADVERTISING";
    private static final String SHUTDOWN = "com.nortafen.support.bluetooth.service.ACTION_SHUTDOWN";
    private static final int BLUETOOTH_OFF_NOTIFICATION = -1977512421;

    private Application app;
    private final List<String> started = new ArrayList<>();
    private Intent advertise;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The permission manager is one per process; each test's application starts with its own.
        Field instance = PermissionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void bluetoothOnWithPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Collects the BluetoothService actions the app starts, until advertising starts. */
    private void awaitAdvertising() throws Exception {
        for (int i = 0; i < 20 && advertise == null; i++) {
            StandInServer.settle();
            collectStartedServices();
        }
        assertNotNull("advertising started", advertise);
    }

    private void collectStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            started.add(intent.getAction());
            if (START_ADVERTISING.equals(intent.getAction())) {
                advertise = intent;
            }
        }
    }

    private void stateChanged(int state) throws Exception {
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        StandInServer.settle();
        collectStartedServices();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    /** Job 2: at start with Bluetooth on, the foreground service serves the GATT service and advertises. */
    @Test
    public void touchToOpenAdvertisesAndServesTheGattServiceFromTheStart() throws Exception {
        bluetoothOnWithPermissions();
        awaitAdvertising();

        BluetoothService service = Robolectric.buildService(BluetoothService.class, advertise).create().startCommand(0, 1).get();
        StandInServer.settle();

        assertNotNull(shadowOf(notifications()).getNotification(7367918));
        GattServerController controller = (GattServerController) field(service, "protocolHost").getClass()
                .getMethod("getGattServer").invoke(field(service, "protocolHost"));
        BluetoothGattServer server = (BluetoothGattServer) field(field(controller, "gattServer"), "server");
        BluetoothGattService gatt = server.getServices().get(0);
        assertNotNull(gatt.getCharacteristic(GattUuids.controlUuid));
        assertNotNull(gatt.getCharacteristic(GattUuids.dataUuid));
        assertNotNull(gatt.getCharacteristic(GattUuids.notifyUuid));
        assertNotNull(gatt.getCharacteristic(GattUuids.counterUuid));
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Once the phone is registered (an invitation redeemed, which also syncs the reader's
        // permission), a reader that touches the phone runs touch-to-open with the secret the
        // server shares between the two: the phone presents its credential and tells the user.
        VendorServer vendor = StandInServer.get();
        String org = vendor.addOrganization("Touch " + UUID.randomUUID());
        UUID door = UUID.fromString(vendor.addReader(org, "Front door", "1.0", "Reader", "reader"));
        ReaderListActivityTest.redeem(vendor.addInvitation(org, "Door", null, "settings", "pair"), org);
        ShadowRadio radio = new ShadowRadio(server, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        assertNull(shadowOf(notifications()).getNotification(1));
        List<ReaderPairing.TouchToOpenEvent> events = new ArrayList<>();
        io.reactivex.disposables.Disposable watch = AccessSdk.getReaderService().touchToOpen().subscribe(events::add);
        UUID phoneSeen = new TouchToOpenPlay(radio, door, vendor.permissionSecret(door.toString())).run();
        StandInServer.settle();
        watch.dispose();

        ReaderPairing.TouchToOpenEvent presented = events.get(events.size() - 1);
        assertEquals(ReaderPairing.TouchToOpenState.CREDENTIAL_PRESENTED, presented.getState());
        assertEquals(door, presented.getReaderId());

        Field sdk = AccessSdk.class.getDeclaredField("sdkInitializer");
        sdk.setAccessible(true);
        AccessSdk.Services services = (AccessSdk.Services) field(sdk.get(null), "_services");
        assertEquals(services.getUnikeyDatabase().getCertificate().getUuid(), phoneSeen);
        android.app.Notification granted = shadowOf(notifications()).getNotification(1);
        assertNotNull("access granted", granted);
        assertEquals(app.getString(R.string.access_granted),
                shadowOf(granted).getContentText().toString());
    }

    /**
     * Job 2's error path: a reader the phone holds no permission for touches it. The phone has no
     * secret for it, the reader does not open, and the app neither reports the credential as
     * presented nor tells the user that access was granted.
     */
    @Test
    public void aReaderThePhoneHoldsNoPermissionForIsNotPresentedACredential() throws Exception {
        bluetoothOnWithPermissions();
        awaitAdvertising();
        BluetoothService service = Robolectric.buildService(BluetoothService.class, advertise).create().startCommand(0, 1).get();
        StandInServer.settle();
        VendorServer vendor = StandInServer.get();
        String org = vendor.addOrganization("Touch " + UUID.randomUUID());
        ReaderListActivityTest.redeem(vendor.addInvitation(org, "Door", null, "settings", "pair"), org);
        UUID stranger = UUID.fromString(vendor.addReader(vendor.addOrganization("Other " + UUID.randomUUID()),
                "Back door", "1.0", "Reader", "reader"));
        byte[] secret = new byte[32];
        new java.util.Random(2).nextBytes(secret);

        List<ReaderPairing.TouchToOpenEvent> events = new ArrayList<>();
        io.reactivex.disposables.Disposable watch = AccessSdk.getReaderService().touchToOpen().subscribe(events::add);
        ShadowRadio radio = new ShadowRadio(ShadowRadio.gattServer(service),
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66"));
        assertThrows(IllegalStateException.class, () -> new TouchToOpenPlay(radio, stranger, secret).run());
        StandInServer.settle();
        watch.dispose();

        assertEquals(ReaderPairing.TouchToOpenState.CONNECTED, events.get(0).getState());
        for (ReaderPairing.TouchToOpenEvent event : events) {
            assertEquals(ReaderPairing.TouchToOpenState.CONNECTED, event.getState());
        }
        assertNull(shadowOf(notifications()).getNotification(1));
    }

    /** Job 2's error path: without the Bluetooth connect permission no GATT server opens and the service stops. */
    @Test
    public void withoutBluetoothPermissionTheServiceStopsItself() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        awaitAdvertising();

        BluetoothService service = Robolectric.buildService(BluetoothService.class, advertise).create().startCommand(0, 1).get();
        StandInServer.settle();

        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Job 3: Bluetooth off posts the notification and shuts advertising down; on cancels it and resumes. */
    @Test
    public void bluetoothOffNotifiesAndPausesOnCancelsAndResumes() throws Exception {
        bluetoothOnWithPermissions();
        awaitAdvertising();
        started.clear();
        advertise = null;

        stateChanged(BluetoothAdapter.STATE_OFF);
        assertNotNull(shadowOf(notifications()).getNotification(BLUETOOTH_OFF_NOTIFICATION));
        assertTrue(started.contains(SHUTDOWN));

        stateChanged(BluetoothAdapter.STATE_ON);
        assertNull(shadowOf(notifications()).getNotification(BLUETOOTH_OFF_NOTIFICATION));
        assertNotNull(advertise);
    }

    /** Job 4: a screen resumed with Bluetooth off asks to switch it on. */
    @Test
    public void resumedScreenWithBluetoothOffAsksToSwitchItOn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("checkbluetooth"));
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("warnbluetooth");
        Dialog dialog = prompt.getDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Job 10: the notification prompt keeps its own count, so a shown battery dialog does not suppress it. */
    @Test
    public void notificationPromptIsAskedOnceUnderItsOwnCount() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putInt("com.nortafen.sdk.BATTERY_OPTIMIZATION_EXCLUSION_SHOW_COUNT", 1).commit();

        // The prompt is launched on the first screen and counted under its own key.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, prefs.getInt("com.nortafen.sdk.POST_NOTIFICATIONS_SHOW_COUNT", 0));

        // Not asked again on the next screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, prefs.getInt("com.nortafen.sdk.POST_NOTIFICATIONS_SHOW_COUNT", 0));
        assertEquals(1, prefs.getInt("com.nortafen.sdk.BATTERY_OPTIMIZATION_EXCLUSION_SHOW_COUNT", 0));
    }

    /**
     * Job 10: the organizations screen, reached as a user does (the launcher, then an invitation
     * link), asks for the Bluetooth permissions and the battery exemption.
     */
    @Test
    public void organizationsScreenAsksForBluetoothPermissionsAndBatteryExemption() throws Exception {
        VendorServer vendor = StandInServer.get();
        MainActivity first = MainActivityTest.openLink(
                vendor.addInvitation(vendor.addOrganization("Permissions " + UUID.randomUUID()), "Lobby", null, "pair"));
        OrganizationListActivity activity = Robolectric.buildActivity(OrganizationListActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        StandInServer.settle();

        // The rationale comes first, once; OK leads to the system's permission request.
        String reason = app.getString(R.string.bluetooth_permission_reason, app.getString(R.string.app_name));
        androidx.appcompat.app.AlertDialog rationale = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && reason.contentEquals(message.getText())) {
                rationale = (androidx.appcompat.app.AlertDialog) dialog;
            }
        }
        assertNotNull("the Bluetooth permission rationale", rationale);
        rationale.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.BLUETOOTH_CONNECT));

        // Both warnings show; a tap on the battery warning opens the battery-optimization request.
        assertTrue(activity.findViewById(R.id.bluetoothPermissionWarning).isShown());
        View battery = activity.findViewById(R.id.batteryOptimizationWarning);
        assertTrue(battery.isShown());
        battery.performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Job 27: boot completed is delivered to the manifest's wake-up receiver of the app's process. */
    @Test
    public void bootCompletedReachesTheWakeupReceiver() throws Exception {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        assertEquals(AppWakeupBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);

        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(app).getBroadcastIntents().contains(boot));
        assertTrue(app instanceof SmartReaderApplication);
    }
}
