package app.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import androidx.annotation.NonNull;

import app.events.EventTags;
import app.events.Logger;

import ble.callback.CallbackRegistry;
import ble.callback.CharacteristicCallback;

import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Implementation of Android GATT Server
 */
public class GattServer  extends BluetoothGattServerCallback {
    private CallbackRegistry registry;
    private HashMap<String, Integer> readOffsets = new HashMap<>();
    private WeakHashMap<DeviceListener, Boolean> listeners = new WeakHashMap<>();
    private WeakReference<GattServerController> host;
    private HashMap<String, Integer> payloadSizes = new HashMap<>();
    private int mtu;
    private boolean reconnect = false;
    private HashSet<String> pendingAddresses = new HashSet<>();

    /**
     * Creates an instance of the GATTServer
     *
     * @param host     gatt server host
     * @param registry characteristic registry
     * @param mtu      starting mtu
     */
    public GattServer(GattServerController host, @NonNull CallbackRegistry registry, int mtu) {
        this.registry = registry;
        this.host = new WeakReference<>(host);
        this.mtu = mtu;
    }

    /**
     * Notify that a device has connected/disconnected
     *
     * @param device    changing connection status
     * @param connected the new status, true if connected
     */
    private synchronized void notifyListeners(BluetoothDevice device, boolean connected) {
        // Keys are weak, so listeners that are no longer referenced elsewhere drop out without
        // removal.
        for (DeviceListener listener : listeners.keySet()) {
            if (listener == null)
                continue; // see weak object doc
            if (connected) {
                listener.onDeviceConnected(device);
            } else {
                listener.onDeviceDisconnected();
            }
        }
    }

    /**
     * Sends a chunk of information to a client
     *
     * @param device      to send chunk to
     * @param requestId   id of request
     * @param index       start index of chunk
     * @param chunk       data
     * @param autoIncrement true to increment the index
     * @throws BluetoothIllegalStateException if the host can't send the response
     */
    private synchronized void sendChunk(BluetoothDevice device, int requestId,
                                        int index, byte[] chunk, boolean autoIncrement) throws BluetoothIllegalStateException {
        GattServerController host = this.host.get();
        if (host == null)
            return;
        if (device == null)
            return;
        byte[] copyData = null;
        String address = device.getAddress();
        // Only devices registered in onConnectionStateChange get a response; others get no reply
        // at all.
        if (!payloadSizes.containsKey(address))
            return; // only valid devices
        // Reset Index if out of bounds (wrap around or first request)
        if (chunk == null || index < 0 || index >= chunk.length) {
            index = 0;
        } else {
            copyData = Arrays.copyOfRange(chunk, index, chunk.length);
        }

        Integer mtu = payloadSizes.get(address);

        // Adjust Payload Size
        if (copyData != null && copyData.length > mtu) {
            // Example: 50-byte chunk, index 20, payload size 22 sends bytes 20 to 41.
            copyData = Arrays.copyOf(copyData, mtu);
        }

        if (copyData == null) // send empty data.
            copyData = new byte[0];

        host.sendResponse(device, requestId, index, copyData);

        // The offset only advances for devices that already have an entry, which counter reads and
        // writes create. In the example above it moves from 20 to 42.
        if (autoIncrement && readOffsets.containsKey(address)) {
            Integer index_n = readOffsets.get(address);
            index_n += copyData.length;
            readOffsets.put(address, index_n);
        }
    }

    /**
     * resets and cleans up the gatt server callback
     */
    public synchronized void reset() {
        Set<Map.Entry<String, Integer>> entrySet = payloadSizes.entrySet();
        Iterator<Map.Entry<String, Integer>> itteratror = entrySet.iterator();
        while (itteratror.hasNext()) {
            Map.Entry<String, Integer> entry = itteratror.next();
            String address = entry.getKey();
            Logger.debug("cleanup() " + address);
            CharacteristicCallback bleCharacteristic = registry.getCallback(address);
            if(bleCharacteristic == null)
                continue;

            registry.removeCallback(address);
            // Each tracked device that still has a callback is told it ended with true, the same
            // value a non-pending disconnect reports.
            bleCharacteristic.onFlag(true);
        }
        payloadSizes.clear();
        readOffsets.clear();
        reconnect = false;
    }

    /**
     * Marks that a connection to a device is pending disconnect,
     *  calls to {@link CharacteristicCallback#onFlag(Boolean)} with a value
     *  of false when it actually disconnects.
     *
     * @param  bleDevice to mark as pending disconnect
     * @return true if mark as pending was successful
     */
    public Boolean markPending(BluetoothDevice bleDevice) {
        if (bleDevice == null)
            return false;
        String address = bleDevice.getAddress();
        if (address == null)
            return false;
        // Only currently tracked devices can be marked; the mark is consumed on the next
        // disconnect.
        if (payloadSizes.containsKey(address)) {
            Logger.verbose(EventTags.CALL, "connection to device " + address + "is pending");
            pendingAddresses.add(address);
            return true;
        }
        return false;
    }

    public synchronized void addListener(DeviceListener listener) {
        // Duplicate adds are ignored.
        if (!listeners.containsKey(listener))
            listeners.put(listener, true);
    }

    /**
     * Enables reconnect flag
     *
     * @param autoReconnect the new reconnect flag state
     */
    public void setReconnect(boolean autoReconnect) {
      this.reconnect = autoReconnect;
    }

    /**
     * Sets the MTU of the GATT Server
     *
     * @param mtu maximum transmission unit
     */
    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        Logger.verbose(EventTags.CALL, "read request " + characteristic.getUuid());
        String address = device != null ? device.getAddress() : null;
        CharacteristicCallback bleCharacteristic = registry.getCallback(address);
        if (bleCharacteristic == null)
            return;
        // Characteristics are told apart by the high 64 bits alone; the UUIDs in GattUuids share
        // their low bits.
        long requestedUuid = characteristic.getUuid().getMostSignificantBits();

        // Update read offset for counter
        if (requestedUuid == GattUuids.counterUuid.getMostSignificantBits()) {
            if (!readOffsets.containsKey(address))
                readOffsets.put(address, 0);
            // Counter reads ignore the client's offset and use the server-tracked one, so repeated
            // reads stream consecutive chunks.
            offset = readOffsets.get(address);
        }

        // Notify the callback on the first chunk of a read
        if (offset == 0) {
            if (requestedUuid == GattUuids.controlUuid.getMostSignificantBits()) {
                bleCharacteristic.onStart();
            } else if (requestedUuid == GattUuids.dataUuid.getMostSignificantBits()) {
                bleCharacteristic.onDisconnect();
            } else if (requestedUuid == GattUuids.counterUuid.getMostSignificantBits()) {
                bleCharacteristic.onConnect();
            }
        }

        try {
            sendChunk(device, requestId, offset, bleCharacteristic.getValue(), true);
        } catch (BluetoothIllegalStateException e) {
            Logger.errorThrown(EventTags.ERROR, e, "error");
        }
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic,
                                             boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        Logger.verbose(EventTags.CALL, "write request " + characteristic.getUuid());

        String address = device != null ? device.getAddress() : null;
        CharacteristicCallback bleCharacteristic = registry.getCallback(address);
        if (bleCharacteristic == null)
            return;
        long requestedUuid = characteristic.getUuid().getMostSignificantBits();
        if (requestedUuid == GattUuids.dataUuid.getMostSignificantBits()) {
            bleCharacteristic.setValue(value);
        } else if (requestedUuid == GattUuids.notifyUuid.getMostSignificantBits()) {
            bleCharacteristic.onNotify(value);
        } else if (requestedUuid == GattUuids.counterUuid.getMostSignificantBits()) {
            // A counter write restarts the next counter read from byte 0.
            readOffsets.put(address, 0); // Reset Read Offset
            bleCharacteristic.onWrite(value);
        }

        if (offset != 0)
            offset = Integer.MIN_VALUE;

        if (responseNeeded) {
            try {
                // The reply carries no data; with a null chunk sendChunk always answers at offset
                // 0 with an empty payload.
                sendChunk(device, requestId, offset, null, false);
            } catch (BluetoothIllegalStateException e) {
                Logger.errorThrown(EventTags.ERROR, e, "error");
            }
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        Logger.debug("onConnectionStateChange() called with: device = [" + device + "], status = [" + status + "], newState = [" + newState + "] " + this);
        String address = device != null ? device.getAddress() : null;
        CharacteristicCallback bleCharacteristic = registry.getCallback(address);
        if (bleCharacteristic == null) {
            return;
        }
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                // A repeated connected event for a tracked device is ignored, so listeners and the
                // callback are notified once per connection.
                boolean exists = payloadSizes.containsKey(address);
                if(exists) {
                    return;
                }
                // New Device
                notifyListeners(device, true);
                registry.putCallback(address, bleCharacteristic);
                bleCharacteristic.setEnabled(reconnect);
                // The reconnect flag applies to one new connection and is consumed here.
                reconnect = false;
                // Initial payload size until onMtuChanged stores the negotiated MTU minus 1.
                payloadSizes.put(address, 22);
                pendingAddresses.remove(address);
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                // Not a tracked connection: stop reconnecting unless the host accepts the device
                if(!payloadSizes.containsKey(address)) {
                    // An untracked device whose connection the host will not retry ends
                    // reconnecting and stops the callback.
                    GattServerController controller = host.get();
                    if(reconnect && (controller == null || !controller.retryConnect(device))) {
                        reconnect = false;
                        bleCharacteristic.onStop();
                    }
                    return;
                }
                notifyListeners(device, false);
                // Per-device state is dropped before any reconnect, so a reconnection is handled
                // as a new device.
                registry.removeCallback(address);
                payloadSizes.remove(address);
                readOffsets.remove(address); // reset read offset
                boolean pending = pendingAddresses.contains(address);
                // pending disconnects report false and may reconnect
                if(pending) {
                    bleCharacteristic.onFlag(false);
                    if(reconnect) {
                        try {
                            // A reconnect is attempted only for disconnects marked pending by
                            // markPending.
                            GattServerController controller = host.get();
                            if (controller == null) throw new BluetoothIllegalStateException();
                            controller.connect(device);
                        } catch (BluetoothIllegalStateException e) {
                            Logger.warnThrown(EventTags.CALLBACK, e, "error");
                            // remove reconnect
                            reconnect = false;
                            bleCharacteristic.onStop();
                        }
                    }
                } else {
                    bleCharacteristic.onFlag(true);
                }
                break;
        }
    }

    @Override
    public void onMtuChanged(BluetoothDevice device, int requestedMTU) {
        if (device == null) return;
        // The requested MTU is capped at the configured mtu unless that is 0. Example: mtu 185 and
        // request 517 give payload size 184.
        requestedMTU = mtu != 0 && requestedMTU > mtu ? mtu : requestedMTU;
        String address = device.getAddress();
        if (payloadSizes.containsKey(address))
            payloadSizes.put(address, requestedMTU - 1);
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {

    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
    }

    @Override
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
    }
}
