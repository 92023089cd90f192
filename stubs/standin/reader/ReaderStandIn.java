package standin.reader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Stands in for a reader, a Bluetooth LE device that is not rebuilt here. It plays the reader's
 * side just enough for the app to find it: it advertises the enrollment-mode manufacturer data
 * (company id 350, first byte 3) that the app's admin scan looks for, or, once enrolled, its id
 * (company id 24065) that the scan for a known reader looks for, at a signal strength the caller
 * chooses. The radio between the two is the host's (Robolectric's Bluetooth shadows).
 */
public final class ReaderStandIn {

    /**
     * The radio between the reader and the phone's GATT server, carried by the host (in the tests,
     * Robolectric's Bluetooth shadows). The reader is the GATT client.
     */
    public interface Link {
        /** The reader connects to the phone. */
        void connect();

        /** Reads a characteristic of the phone's service whole, chunk after chunk. */
        byte[] read(UUID characteristic);

        /** Writes a characteristic of the phone's service. */
        void write(UUID characteristic, byte[] value);

        /** The reader ends the connection. */
        void disconnect();
    }

    private final BluetoothDevice device;
    private final UUID readerId;

    /** A reader in enrollment mode. */
    public ReaderStandIn(String address) {
        this(address, null);
    }

    /** An enrolled reader, which advertises its id (manufacturer data 24065). */
    public ReaderStandIn(String address, UUID readerId) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        this.readerId = readerId;
    }

    /**
     * The advertisement: flags, then 17 bytes of manufacturer data: under 350 a first byte 3 in
     * enrollment mode, under 24065 the reader's id and a byte otherwise.
     */
    public byte[] advertisement() {
        ByteBuffer record = ByteBuffer.allocate(3 + 2 + 2 + 17);
        record.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        record.put((byte) (1 + 2 + 17)).put((byte) 0xFF);
        if (readerId == null) {
            record.put((byte) 0x5E).put((byte) 0x01).put((byte) 0x03);
        } else {
            record.put((byte) 0x01).put((byte) 0x5E);
            record.putLong(readerId.getMostSignificantBits()).putLong(readerId.getLeastSignificantBits());
        }
        return record.array();
    }

    /** The reader's Bluetooth device, as the phone sees it. */
    public BluetoothDevice device() {
        return device;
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
