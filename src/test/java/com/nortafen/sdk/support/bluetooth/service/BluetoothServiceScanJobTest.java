package com.nortafen.sdk.support.bluetooth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.reader.ShadowRadio.advertise;
import static standin.reader.ShadowRadio.phoneScanner;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.nortafen.smartreader.di.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.UUID;

import standin.reader.ReaderStandIn;

/** Job 24: a request for a reader's service scans for that reader and connects to it. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceScanJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.get();
    }

    @Test
    public void aServiceRequestScansForThatReaderOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInServer.settle();
        UUID readerId = UUID.randomUUID();

        new BluetoothServiceClient(app, BluetoothServiceClient.getConfiguration()).onServiceRequested(readerId);
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
            assertNotNull(intent);
        } while (!"com.nortafen.support.bluetooth.service.action.START_SCAN".equals(intent.getAction()));
        BluetoothService service = Robolectric.buildService(BluetoothService.class, intent).create().startCommand(0, 1).get();

        // The service works on its own thread; wait for its scan to start.
        ShadowBluetoothLeScanner radio = phoneScanner(service);
        assertEquals(1, radio.getActiveScans().size());

        advertise(radio, new ReaderStandIn("AA:BB:CC:DD:EE:11", UUID.randomUUID()).scanResult(-60));
        assertEquals(1, radio.getActiveScans().size());
        advertise(radio, new ReaderStandIn("AA:BB:CC:DD:EE:12", readerId).scanResult(-60));
        assertTrue(radio.getActiveScans().isEmpty());
    }
}
