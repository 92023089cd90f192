/*
 * Forwards advertising calls to the platform BLE advertiser, which is null when the adapter offers
 * none. Without it, start reports failure straight to the callback and stop does nothing.
 * isEnabled tracks only whether the advertiser exists, not whether Bluetooth is on.
 */
package ble.adapter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;
import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.BluetoothLeAdvertiser;

import androidx.annotation.Nullable;

import app.events.Logger;

public class LeAdvertiser implements Advertiser {
    private final BluetoothAdapter adapter;
    private final BluetoothLeAdvertiser advertiser;

    LeAdvertiser(@Nullable BluetoothLeAdvertiser advertiser, BluetoothAdapter adapter) {
        this.advertiser = advertiser;
        this.adapter = adapter;
    }

    @Override public void setAdvertisingData(AdvertisingSet advertisingSet, AdvertiseData data) {
        if (advertisingSet != null) advertisingSet.setAdvertisingData(data);
    }

    @Override
    public void startAdvertising(AdvertisingSetParameters parameters, AdvertiseData data, AdvertisingSetCallback callback) {
        if (advertiser != null) {
            // The nulls stand for no scan response, no periodic parameters and no periodic data;
            // the set's progress arrives on the callback.
            advertiser.startAdvertisingSet(parameters, data, null, null, null, callback);
        } else {
            if (callback != null) {
                // Reports failure synchronously with a null set, zero transmit power and status 4,
                // so a caller waiting on the callback still gets an answer.
                callback.onAdvertisingSetStarted(null, 0, 4);
            }
        }
    }

    @Override
    public void stopAdvertising(AdvertisingSetCallback callback) {
        if (advertiser != null && adapter.isEnabled()) {
            try {
                advertiser.stopAdvertisingSet(callback);
            } catch (NullPointerException e) {
                Logger.exception(e, "error: ");
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return advertiser != null;
    }
}
