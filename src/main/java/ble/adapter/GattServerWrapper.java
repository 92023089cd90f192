/*
 * Delegates GATT server calls to a platform server that may be null. Each call except getServices
 * first checks isEnabled, so with no server connect and addService return false, and close and
 * sendResponse do nothing.
 */
package ble.adapter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;

import java.util.List;

import app.util.HexFormatter;
import app.events.Logger;

public class GattServerWrapper implements GattServer {
    private BluetoothGattServer server;

    GattServerWrapper(BluetoothGattServer server) {
        this.server = server;
    }

    @Override
    public boolean connect(BluetoothDevice device) {
        // Passes false for autoConnect, so the platform tries a direct connection instead of
        // waiting for the device to appear.
        return isEnabled() && server.connect(device, false);
    }

    @Override public List<BluetoothGattService> getServices() {
        return server.getServices();
    }

    @Override public boolean addService(BluetoothGattService service) {
        return isEnabled() ? server.addService(service) : false;
    }

    @Override public void close() {
        if (isEnabled()) {
            server.close();
        }
    }

    @Override public void sendResponse(BluetoothDevice device, int requestId, int offset, byte[] value) {
        if (isEnabled()) {
            try {
                // The status is always GATT_SUCCESS; callers choose only the offset and the value.
                server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            } catch(NullPointerException e) {
                // A NullPointerException from the platform call is caught and reported with every
                // argument, the value rendered as hex, so it does not reach the caller.
                String msg = new StringBuilder()
                        .append("Device:").append(device).append("\n")
                        .append("requestId:").append(requestId).append("\n")
                        .append("status:").append(BluetoothGatt.GATT_SUCCESS).append("\n")
                        .append("offset:").append(offset).append("\n")
                        .append("response:").append( HexFormatter.toHex(value))
                        .toString();
                Logger.report(GattServerWrapper.class.getSimpleName(), msg, e);
            }
        }
    }

    @Override public boolean isEnabled() {
        return server != null;
    }
}
