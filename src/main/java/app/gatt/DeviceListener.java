package app.gatt;

import android.bluetooth.BluetoothDevice;

/**
 * Interface for Listening for Connections to GATT Server
 */
public interface DeviceListener {

    /**
     * Called when a device connects to the server
     *
     * @param device requesting connection
     */
    void onDeviceConnected(BluetoothDevice device);

    /**
     * Called when a device disconnects from the server
     */
    void onDeviceDisconnected();
}
