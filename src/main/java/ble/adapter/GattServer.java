/*
 * Abstracts a GATT server: connect a device, list and add services, answer requests, close, and
 * report whether a platform server exists.
 */
package ble.adapter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import java.util.List;

public interface GattServer {
    boolean connect(BluetoothDevice device);
    List<BluetoothGattService> getServices();
    boolean addService(BluetoothGattService service);
    void close();
    void sendResponse(BluetoothDevice device, int requestId, int offset, byte[] value);
    boolean isEnabled();
}
