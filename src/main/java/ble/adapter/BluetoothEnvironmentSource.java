/*
 * Supplies Bluetooth access to the scanning and GATT code: a permission check, an adapter provider
 * and an opened GATT server.
 */
package ble.adapter;

import androidx.annotation.NonNull;

public interface BluetoothEnvironmentSource {
    boolean hasPermission();
    @NonNull BluetoothProvider getProvider();
    @NonNull GattServer openGattServer(@NonNull app.gatt.GattServer gattServer);
}
