package standin.reader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.nortafen.sdk.support.bluetooth.service.BluetoothService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

/**
 * The radio between a reader stand-in and the phone's GATT server, on Robolectric's shadows: each
 * request goes to the GATT server's callback, and the phone's answer is the response it sent.
 */
public final class ShadowRadio implements ReaderStandIn.Link {

    private static final int MTU = 512;

    private final BluetoothGattServer server;
    private final BluetoothDevice reader;
    private int requestId;

    public ShadowRadio(BluetoothGattServer server, BluetoothDevice reader) {
        this.server = server;
        this.reader = reader;
    }

    /** Bluetooth on, with the permissions the app's scans and GATT server ask for. */
    public static void bluetoothReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
    }

    /** The platform scanner the started BluetoothService scans on, once its thread has a scan running. */
    public static ShadowBluetoothLeScanner phoneScanner(BluetoothService service) throws Exception {
        for (int i = 0; i < 200 && field(service, "protocolHost") == null; i++) {
            Thread.sleep(50);
        }
        Object scanManager = field(field(service, "protocolHost"), "scanner");
        for (int i = 0; i < 200 && (field(scanManager, "scanner") == null
                || shadowOf((BluetoothLeScanner) field(field(scanManager, "scanner"), "scanner")).getActiveScans().isEmpty()); i++) {
            Thread.sleep(50);
        }
        return shadowOf((BluetoothLeScanner) field(field(scanManager, "scanner"), "scanner"));
    }

    /** The radio hands an advertisement to each scan one of whose filters it matches. */
    public static void advertise(ShadowBluetoothLeScanner scanner, ScanResult result) {
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            for (ScanFilter filter : scan.scanFilters()) {
                if (filter.matches(result)) {
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    break;
                }
            }
        }
    }

    /** The GATT server the started BluetoothService opened. */
    public static BluetoothGattServer gattServer(BluetoothService service) throws Exception {
        Object host = field(service, "protocolHost");
        Object controller = host.getClass().getMethod("getGattServer").invoke(host);
        return (BluetoothGattServer) field(field(controller, "gattServer"), "server");
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private BluetoothGattServerCallback callback() {
        return shadowOf(server).getGattServerCallback();
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        return server.getServices().get(0).getCharacteristic(uuid);
    }

    @Override
    public void connect() {
        shadowOf(server).notifyConnection(reader);
        callback().onMtuChanged(reader, MTU);
    }

    @Override
    public byte[] read(UUID uuid) {
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        byte[] chunk;
        do {
            int answered = shadowOf(server).getResponses().size();
            callback().onCharacteristicReadRequest(reader, ++requestId, value.size(), characteristic(uuid));
            List<byte[]> responses = shadowOf(server).getResponses();
            if (responses.size() == answered) {
                return null;
            }
            chunk = responses.get(responses.size() - 1);
            value.write(chunk, 0, chunk.length);
        } while (chunk.length == MTU - 1);
        return value.toByteArray();
    }

    @Override
    public void write(UUID uuid, byte[] value) {
        callback().onCharacteristicWriteRequest(reader, ++requestId, characteristic(uuid), false, true, 0, value);
    }

    @Override
    public void disconnect() {
        shadowOf(server).notifyDisconnection(reader);
    }
}
