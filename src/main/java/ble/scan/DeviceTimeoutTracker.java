package ble.scan;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;

import app.gatt.DeviceListener;

/**
 * keeps track of deviceTimeout states for devices, keyed by device address
 */
public class DeviceTimeoutTracker implements DeviceListener {

    /**
     * Keyed by address; a null device maps to the null key, which HashMap allows, so all null
     * devices share one entry.
     */
    private HashMap<String, DeviceState2> states = new HashMap<>();

    /**
     * current is the timeout in force; initial is the stored default.
     */
    private static class DeviceState2 {
        private long current = 0;
        private long initial = 0;
    }

    synchronized
    private void resetDevice(BluetoothDevice device) {
        // Zero restores the default, dropping any override.
        setTimeout(device, 0);
    }

    private String keyOf(BluetoothDevice device) {
        return device != null ? device.getAddress() : null;
    }

    private DeviceState2 getState(BluetoothDevice device) {
        return states.get(keyOf(device));
    }

    @Override
    synchronized
    public void onDeviceConnected(BluetoothDevice device) {
        // A connect restores the default; it does nothing for devices without a stored default.
        resetDevice(device);
    }

    @Override
    synchronized
    public void onDeviceDisconnected() {}

    // the parameter 'timeout' overrides the stored value.
    // it is not stored as the default.
    // a timeout of zero restores the stored default.
    synchronized
    public void setTimeout(BluetoothDevice device, long timeout) {
        DeviceState2 state = getState(device);
        // Unknown devices are ignored; call setDefaultTimeout first.
        if (state != null) {
            state.current = state.initial;
            // Example: default 5000, setTimeout(d, 2000) gives 2000; a later setTimeout(d, 0)
            // gives 5000 again.
            if (timeout != 0L) {
                state.current = timeout;
            }
            states.put(keyOf(device), state);
        }
    }

    synchronized
    public boolean hasTimeout(BluetoothDevice device) {
        final DeviceState2 state = getState(device);
        // True only while an override differing from the default is in force; an override equal to
        // the default reads as none.
        return state != null && state.current != state.initial;
    }

    // the 'timeout' parameter is stored as the default for the device.
    synchronized
    public void setDefaultTimeout(BluetoothDevice device, long timeout) {
        DeviceState2 state = getState(device);
        if (state == null) {
            state = new DeviceState2();
        }
        // A non-zero value leaves the current timeout untouched, so an override set before stays
        // in force.
        if (timeout == 0L) {
            state.current = timeout;
        }
        state.initial = timeout;
        // Creates the entry, so later setTimeout calls take effect.
        states.put(keyOf(device), state);
    }
}
