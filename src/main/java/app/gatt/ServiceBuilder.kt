/*
 * Builds the GATT services this device offers: for each UUID, the supplied factory creates a
 * service and a new set of four characteristics is attached to it before the service is returned.
 * The set holds a read-only control characteristic, a read/write data characteristic, a write-only
 * notify characteristic and a read/write counter characteristic.
 */
package app.gatt

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import java.util.UUID

/**
 * Creates a new set of [BluetoothGattCharacteristic]s for a single service.
 */
private fun getCharacteristics(): Array<BluetoothGattCharacteristic> {
    // Each call builds new characteristic objects, so every service gets its own instances rather
    // than sharing one set.
    return createCharacteristics()
}

private fun createCharacteristics(): Array<BluetoothGattCharacteristic> {
    return arrayOf(
        BluetoothGattCharacteristic(
            GattUuids.controlUuid,
            BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ
        ),
        BluetoothGattCharacteristic(
            GattUuids.dataUuid,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_WRITE or BluetoothGattCharacteristic.PERMISSION_READ
        ),
        BluetoothGattCharacteristic(
            GattUuids.notifyUuid,
            BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        ),
        BluetoothGattCharacteristic(
            GattUuids.counterUuid,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_WRITE or BluetoothGattCharacteristic.PERMISSION_READ
        )
    )
}

/**
 * A function for quickly creating a list of [BluetoothGattService]s for a supplied list of service
 * UUIDs.
 */
fun createServices(
    serviceUuids: List<UUID>,
    serviceFactory: (UUID) -> BluetoothGattService
): List<BluetoothGattService> {
    // An empty UUID list gives an empty result without calling the factory; a duplicated UUID
    // gives two separate services.
    return serviceUuids.map {
        val service = serviceFactory(it)
        getCharacteristics().forEach {
            service.addCharacteristic(it)
        }
        service
    }
}
