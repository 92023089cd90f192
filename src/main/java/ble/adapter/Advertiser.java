/*
 * Abstracts control of BLE advertising sets: start with parameters, data and a callback, replace
 * the data of a running set, stop by callback, and report whether advertising is available.
 */
package ble.adapter;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;
import android.bluetooth.le.AdvertisingSetParameters;

/**
 * BLE device Advertiser.
 */
public interface Advertiser {
    void setAdvertisingData(AdvertisingSet advertisingSet, AdvertiseData data);
    void startAdvertising(AdvertisingSetParameters parameters, AdvertiseData data, AdvertisingSetCallback callback);
    void stopAdvertising(AdvertisingSetCallback callback);
    boolean isEnabled();
}
