/*
 * Abstract value type describing how the Bluetooth service is set up; it is built through
 * builder() or toBuilder(), whose implementation validates required properties.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.app.Notification;

import androidx.annotation.Nullable;

import com.nortafen.sdk.common.compat.model.DeviceCompatibilityInfo;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Provider;

import app.ble.AdvertisingSetConfig;
import app.ble.ScanSettingsConfig;
import ble.callback.CharacteristicCallback;

public abstract class BluetoothServiceConfiguration {

    public static Builder builder() {
        // Pre-sets the GATT service UUIDs to an empty list so callers may omit them. The other
        // required properties must still be set, while the notification and device info may stay
        // null.
        Builder builder = new com.nortafen.sdk.support.bluetooth.service.
                AutoValueBluetoothServiceConfiguration.Builder();
        builder.setGattServiceUUIDs(Collections.emptyList());
        return builder;
    }

    public abstract Provider<CharacteristicCallback> getProtocolMachineBuilder();

    @Nullable
    public abstract Notification getPersistentNotification();

    public abstract ScanSettingsConfig getScanSettingsBuilder();

    /**
     * The builder accepts any long for this delay, including 0.
     */
    public abstract long getGattServiceRegistrationDelayMs();

    public abstract AdvertisingSetConfig getAdvertiseSettingsBuilder();

    public abstract List<UUID> getGattServiceUUIDs();

    /**
     * Returns a builder seeded with this instance's values, used to derive a changed copy.
     */
    public abstract Builder toBuilder();

    @Nullable
    public abstract DeviceCompatibilityInfo getDeviceInfo();

    public static abstract class Builder {

        public abstract BluetoothServiceConfiguration build();

        public abstract Builder setProtocolMachineBuilder(
                Provider<CharacteristicCallback> builderFactory);

        public abstract Builder setPersistentNotification(@Nullable Notification object);

        public abstract Builder setScanSettingsBuilder(ScanSettingsConfig object);

        public abstract Builder setGattServiceRegistrationDelayMs(long value);

        public abstract Builder setAdvertiseSettingsBuilder(AdvertisingSetConfig object);

        public abstract Builder setGattServiceUUIDs(List<UUID> object);

        public abstract Builder setDeviceInfo(@Nullable DeviceCompatibilityInfo object);
    }
}
