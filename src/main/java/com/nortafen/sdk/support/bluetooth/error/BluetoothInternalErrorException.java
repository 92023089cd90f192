package com.nortafen.sdk.support.bluetooth.error;

/**
 * The Bluetooth stack was asked to work with values it cannot use, for example a negative
 * service registration delay.
 */
public class BluetoothInternalErrorException extends Exception {
}
