/*
 * Wraps a BLE advertiser behind start, stop and update calls, and holds the advertising
 * parameters, the payload and the callback that reports whether a start worked. start checks
 * permission, adapter state and advertiser availability. It then passes settings, data and a fresh
 * AdvertisingCallback to the platform advertiser and blocks briefly on that callback for the
 * outcome. The advertiser field acts as the running flag: it is non-null only while advertising is
 * believed active, and stop and update both depend on it. update reuses the advertising set that
 * the callback captured on a successful start, so setData must come before update to change what
 * is broadcast.
 */
package app.advertising;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSetParameters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ble.AdvertiseDataSource;
import app.ble.AdvertisingSetConfig;
import app.events.EventTags;
import app.events.Logger;

import ble.adapter.BluetoothEnvironmentSource;
import ble.adapter.BluetoothProvider;

import com.nortafen.sdk.support.bluetooth.error.BluetoothFunctionalityNotAvailableException;
import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException;

import java.util.Observable;

/**
 * Class for Controlling Android Advertisements
 */
public class Advertiser extends Observable {
    private final BluetoothEnvironmentSource host;
    /**
     * Non-null only after a start has passed every check and before the next stop or failure;
     * start does nothing while it is set.
     */
    private ble.adapter.Advertiser advertiser;
    private AdvertisingSetParameters settings;
    /**
     * Replaced on each start, so stop and update work with whichever instance the latest start
     * gave to the platform.
     */
    private AdvertisingCallback callback;
    private AdvertiseData advertiseData;

    /**
     * Create an Android Advertiser
     *
     * @param host   to provide Bluetooth Access
     * @param config Advertising Config
     */
    public Advertiser(@NonNull BluetoothEnvironmentSource host,
                      @Nullable AdvertiseDataSource dataSource,
                      @Nullable AdvertisingSetConfig config) {
        // Without a config, settings stays null and is passed to startAdvertising as null.
        if (config != null)
            settings = config.build();
        this.host = host;
        setData(dataSource);
        callback = new AdvertisingCallback();
    }

    /**
     * Begins Advertising to any available devices
     *
     * @throws BluetoothFunctionalityNotAvailableException when Bluetooth LE Advertising is not supported
     * @throws BluetoothIllegalStateException              when appropriate permissions are not granted
     */
    public synchronized void start() throws BluetoothFunctionalityNotAvailableException, BluetoothIllegalStateException, InterruptedException {
        Logger.info(EventTags.CALL, "Start Advertising");
        if (advertiser != null) {
            Logger.warn(EventTags.STATE, "Can't start Advertising. Already Advertising");
            return;
        }

        // Counting down the previous callback's latch wakes any thread still waiting on it before
        // that callback is discarded.
        callback.resetLatch();
        callback = new AdvertisingCallback();

        // Check Permissions
        if (!host.hasPermission()) {
            Logger.error(EventTags.ERROR, "Doesn't Have Bluetooth Permissions");
            throw new BluetoothIllegalStateException();
        }

        // Get Adapter
        BluetoothProvider provider = host.getProvider();

        // Check Bluetooth State
        if (!provider.isEnabled()) {
            Logger.warn(EventTags.ERROR, "Couldn't Access Bluetooth Adapter");
            return;
        }

        // Get and Start Advertiser
        ble.adapter.Advertiser advertiser = provider.getAdvertiser(); // for advertising
        // Stored before the checks, so each failure path below has to clear it again.
        this.advertiser = advertiser;
        if (advertiser == null || !advertiser.isEnabled()) {
            this.advertiser = null;
            BluetoothFunctionalityNotAvailableException exception = new BluetoothFunctionalityNotAvailableException();
            Logger.error(EventTags.ERROR, "Advertiser Isn't Enabled", exception);
            throw exception;
        }

        advertiser.startAdvertising(settings, advertiseData, callback);
        // Blocks for up to 128 ms; if the callback has not answered by then, its default of
        // success is returned.
        boolean success = callback.awaitResult();

        if (!success) {
            this.advertiser = null;
            BluetoothFunctionalityNotAvailableException exception = new BluetoothFunctionalityNotAvailableException();
            Logger.error(EventTags.ERROR, "Failed to Start Advertising!", exception);
            throw exception;
        }

        Logger.info(EventTags.STATE, "Started Advertising");
    }

    /**
     * Stops Advertising
     */
    public synchronized void stop() {
        Logger.info(EventTags.CALL, "Stop Advertising");
        if (advertiser != null) {
            try {
                advertiser.stopAdvertising(callback);
            } catch (IllegalStateException ex) {
                Logger.failure(EventTags.ERROR, ex.getMessage(), ex);
            }
        }
        // Cleared even when stopAdvertising threw, so a later start is not blocked.
        advertiser = null;
        Logger.info(EventTags.STATE, "Stopped Advertising");
    }


    /**
     * Sets Advertisement Data
     *
     * @param dataSource advertisement data
     */
    public void setData(AdvertiseDataSource dataSource) {
        // A null source keeps the previous payload; new data only reaches the radio through start
        // or update.
        if (dataSource != null) {
            this.advertiseData = dataSource.build();
        }
    }

    /**
     * Updates the advertisement
     */
    public synchronized void update() {
        Logger.info(EventTags.CALL, "Update Advertisement");
        ble.adapter.Advertiser set = advertiser;
        if (set == null)
            return;
        AdvertisingCallback advertisingCallback = callback;
        // The set is null until the callback has seen a successful start.
        set.setAdvertisingData(advertisingCallback.getAdvertisingSet(), advertiseData);
    }
}
