package standin.reader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.nio.ByteBuffer;

/**
 * Stands in for a reader, a Bluetooth LE device that is not rebuilt here. It plays the reader's
 * side just enough for the app to find it: it advertises the enrollment-mode manufacturer data
 * (company id 350, first byte 3) that the app's admin scan looks for, at a signal strength the
 * caller chooses. The radio between the two is the host's (Robolectric's Bluetooth shadows).
 */
public final class ReaderStandIn {

    private final BluetoothDevice device;

    public ReaderStandIn(String address) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    /** The advertisement: flags, then manufacturer data 350 with 17 bytes, the first 3. */
    public byte[] advertisement() {
        ByteBuffer record = ByteBuffer.allocate(3 + 2 + 2 + 17);
        record.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        record.put((byte) (1 + 2 + 17)).put((byte) 0xFF).put((byte) 0x5E).put((byte) 0x01);
        record.put((byte) 0x03);
        return record.array();
    }

    /** What the phone's scanner receives while the reader advertises at the given strength. */
    public ScanResult scanResult(int rssi) {
        try {
            ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class)
                    .invoke(null, (Object) advertisement());
            return new ScanResult(device, record, rssi, System.nanoTime());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
