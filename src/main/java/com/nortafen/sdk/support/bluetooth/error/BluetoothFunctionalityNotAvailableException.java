package com.nortafen.sdk.support.bluetooth.error;

/**
 * The device lacks a Bluetooth function that the operation needs, for example an LE advertiser
 * or scanner.
 */
public class BluetoothFunctionalityNotAvailableException extends Exception {
}
