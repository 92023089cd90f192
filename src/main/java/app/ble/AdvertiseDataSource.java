/*
 * Declares the single call that yields a finished platform AdvertiseData.
 */
package app.ble;

import android.bluetooth.le.AdvertiseData;

public interface AdvertiseDataSource {
    AdvertiseData build();
}
