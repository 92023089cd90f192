package com.nortafen.sdk.support.bluetooth.error;

/**
 * Bluetooth is not in a state that allows the operation, for example the adapter is off or the
 * GATT server is not open.
 */
public class BluetoothIllegalStateException extends Exception {
}
