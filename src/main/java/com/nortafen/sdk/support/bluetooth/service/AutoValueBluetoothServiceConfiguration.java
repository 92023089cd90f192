/*
 * Immutable implementation of BluetoothServiceConfiguration, with its builder. The builder
 * collects properties through setters that reject null for required values, then build() checks
 * that every required property was set and passes them all to the private constructor. toBuilder()
 * goes the other way: it seeds a builder from an existing instance so that one property can be
 * changed and a new instance built. Equality, hashing and toString cover all seven properties, and
 * the two nullable ones (notification and device info) are handled null-aware.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.app.Notification;

import androidx.annotation.Nullable;

import com.nortafen.sdk.common.compat.model.DeviceCompatibilityInfo;

import java.util.List;
import java.util.UUID;

import javax.inject.Provider;

import app.ble.AdvertisingSetConfig;
import app.ble.ScanSettingsConfig;
import ble.callback.CharacteristicCallback;

final class AutoValueBluetoothServiceConfiguration extends BluetoothServiceConfiguration {

    private final Provider<CharacteristicCallback> protocolMachineBuilder;
    private final Notification persistentNotification;
    private final ScanSettingsConfig scanSettingsBuilder;
    /**
     * This is primitive here because build() has already checked that it was set; the builder
     * keeps it boxed.
     */
    private final long gattServiceRegistrationDelayMs;
    private final AdvertisingSetConfig advertiseSettingsBuilder;
    /**
     * The list is stored as the reference the builder was given; no copy is made here.
     */
    private final List<UUID> gattServiceUUIDs;
    private final DeviceCompatibilityInfo deviceInfo;

    /**
     * Only Builder.build() reaches this constructor, and it guarantees that the five non-nullable
     * arguments are non-null.
     */
    private AutoValueBluetoothServiceConfiguration(
            Provider<CharacteristicCallback> protocolMachineBuilder,
            @Nullable Notification persistentNotification,
            ScanSettingsConfig scanSettingsBuilder,
            long gattServiceRegistrationDelayMs,
            AdvertisingSetConfig advertiseSettingsBuilder,
            List<UUID> gattServiceUUIDs,
            @Nullable DeviceCompatibilityInfo deviceInfo) {
        this.protocolMachineBuilder = protocolMachineBuilder;
        this.persistentNotification = persistentNotification;
        this.scanSettingsBuilder = scanSettingsBuilder;
        this.gattServiceRegistrationDelayMs = gattServiceRegistrationDelayMs;
        this.advertiseSettingsBuilder = advertiseSettingsBuilder;
        this.gattServiceUUIDs = gattServiceUUIDs;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public Provider<CharacteristicCallback> getProtocolMachineBuilder() {
        return protocolMachineBuilder;
    }

    @Override
    @Nullable
    public Notification getPersistentNotification() {
        return persistentNotification;
    }

    @Override
    public ScanSettingsConfig getScanSettingsBuilder() {
        return scanSettingsBuilder;
    }

    @Override
    public long getGattServiceRegistrationDelayMs() {
        return gattServiceRegistrationDelayMs;
    }

    @Override
    public AdvertisingSetConfig getAdvertiseSettingsBuilder() {
        return advertiseSettingsBuilder;
    }

    @Override
    public List<UUID> getGattServiceUUIDs() {
        return gattServiceUUIDs;
    }

    @Override
    @Nullable
    public DeviceCompatibilityInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public BluetoothServiceConfiguration.Builder toBuilder() {
        // Starts a builder holding this instance's values; changing one property and calling
        // build() yields a new instance while this one stays unchanged.
        return new Builder(this);
    }

    @Override
    public String toString() {
        // Uses the abstract type's name, not this class's, so the text reads the same whichever
        // subclass produced it.
        return "BluetoothServiceConfiguration{protocolMachineBuilder=" + protocolMachineBuilder
                + ", persistentNotification=" + persistentNotification
                + ", scanSettingsBuilder=" + scanSettingsBuilder
                + ", gattServiceRegistrationDelayMs=" + gattServiceRegistrationDelayMs
                + ", advertiseSettingsBuilder=" + advertiseSettingsBuilder
                + ", gattServiceUUIDs=" + gattServiceUUIDs
                + ", deviceInfo=" + deviceInfo + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any BluetoothServiceConfiguration and compares through its getters, so an
        // instance of another subclass with equal values counts as equal.
        if (!(o instanceof BluetoothServiceConfiguration)) {
            return false;
        }
        BluetoothServiceConfiguration that = (BluetoothServiceConfiguration) o;
        // The nullable properties match when both sides are null; the others are non-null by
        // construction and call equals directly.
        return protocolMachineBuilder.equals(that.getProtocolMachineBuilder())
                && (persistentNotification == null
                        ? that.getPersistentNotification() == null
                        : persistentNotification.equals(that.getPersistentNotification()))
                && scanSettingsBuilder.equals(that.getScanSettingsBuilder())
                && gattServiceRegistrationDelayMs == that.getGattServiceRegistrationDelayMs()
                && advertiseSettingsBuilder.equals(that.getAdvertiseSettingsBuilder())
                && gattServiceUUIDs.equals(that.getGattServiceUUIDs())
                && (deviceInfo == null
                        ? that.getDeviceInfo() == null
                        : deviceInfo.equals(that.getDeviceInfo()));
    }

    @Override
    public int hashCode() {
        // Folds each property in the same order as equals: multiply by 1000003, then XOR in the
        // property's hash, with null contributing 0. For example, starting from h = 1, a first
        // hash of 5 gives (1 * 1000003) ^ 5 = 1000006, which is multiplied again before the next
        // XOR.
        int h = 1;
        h *= 1000003;
        h ^= protocolMachineBuilder.hashCode();
        h *= 1000003;
        h ^= (persistentNotification == null) ? 0 : persistentNotification.hashCode();
        h *= 1000003;
        h ^= scanSettingsBuilder.hashCode();
        h *= 1000003;
        // Folds the 64-bit delay into 32 bits by XORing its high and low halves, as Long.hashCode
        // does; a delay of 500 ms contributes 500 because its high half is 0.
        h ^= (int) ((gattServiceRegistrationDelayMs >>> 32) ^ gattServiceRegistrationDelayMs);
        h *= 1000003;
        h ^= advertiseSettingsBuilder.hashCode();
        h *= 1000003;
        h ^= gattServiceUUIDs.hashCode();
        h *= 1000003;
        h ^= (deviceInfo == null) ? 0 : deviceInfo.hashCode();
        return h;
    }

    /**
     * A mutable builder with no synchronization; required properties stay null until set, which is
     * how build() spots omissions.
     */
    static final class Builder extends BluetoothServiceConfiguration.Builder {

        private Provider<CharacteristicCallback> protocolMachineBuilder;
        private Notification persistentNotification;
        private ScanSettingsConfig scanSettingsBuilder;
        /**
         * Boxed so that an unset delay is null and can be told apart from an explicit 0.
         */
        private Long gattServiceRegistrationDelayMs;
        private AdvertisingSetConfig advertiseSettingsBuilder;
        private List<UUID> gattServiceUUIDs;
        private DeviceCompatibilityInfo deviceInfo;

        Builder() {
        }

        /**
         * Copies every property, so all required ones count as set and build() on the copy
         * succeeds unchanged; the long delay is boxed on the way in.
         */
        private Builder(BluetoothServiceConfiguration source) {
            this.protocolMachineBuilder = source.getProtocolMachineBuilder();
            this.persistentNotification = source.getPersistentNotification();
            this.scanSettingsBuilder = source.getScanSettingsBuilder();
            this.gattServiceRegistrationDelayMs = source.getGattServiceRegistrationDelayMs();
            this.advertiseSettingsBuilder = source.getAdvertiseSettingsBuilder();
            this.gattServiceUUIDs = source.getGattServiceUUIDs();
            this.deviceInfo = source.getDeviceInfo();
        }

        @Override
        public BluetoothServiceConfiguration build() {
            // Appends one space-led name per missing required property and fails once with all of
            // them. With the scan and advertise settings unset, the message is "Missing required
            // properties: scanSettingsBuilder advertiseSettingsBuilder". The notification and
            // device info are optional and are not checked.
            String missing = "";
            if (protocolMachineBuilder == null) {
                missing += " protocolMachineBuilder";
            }
            if (scanSettingsBuilder == null) {
                missing += " scanSettingsBuilder";
            }
            if (gattServiceRegistrationDelayMs == null) {
                missing += " gattServiceRegistrationDelayMs";
            }
            if (advertiseSettingsBuilder == null) {
                missing += " advertiseSettingsBuilder";
            }
            if (gattServiceUUIDs == null) {
                missing += " gattServiceUUIDs";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValueBluetoothServiceConfiguration(
                    protocolMachineBuilder,
                    persistentNotification,
                    scanSettingsBuilder,
                    gattServiceRegistrationDelayMs,
                    advertiseSettingsBuilder,
                    gattServiceUUIDs,
                    deviceInfo);
        }

        @Override
        public BluetoothServiceConfiguration.Builder setProtocolMachineBuilder(
                Provider<CharacteristicCallback> builderFactory) {
            // Required setters reject null at once, so the null checks in build() only catch
            // properties that were never set.
            if (builderFactory == null) {
                throw new NullPointerException("Null protocolMachineBuilder");
            }
            this.protocolMachineBuilder = builderFactory;
            return this;
        }

        @Override
        public BluetoothServiceConfiguration.Builder setPersistentNotification(
                @Nullable Notification object) {
            // This property is nullable: null is stored as is, and build() accepts it.
            this.persistentNotification = object;
            return this;
        }

        @Override
        public BluetoothServiceConfiguration.Builder setScanSettingsBuilder(ScanSettingsConfig object) {
            if (object == null) {
                throw new NullPointerException("Null scanSettingsBuilder");
            }
            this.scanSettingsBuilder = object;
            return this;
        }

        @Override
        public BluetoothServiceConfiguration.Builder setGattServiceRegistrationDelayMs(long value) {
            // Any long is accepted here, including 0 and negative values; no range is checked.
            this.gattServiceRegistrationDelayMs = value;
            return this;
        }

        @Override
        public BluetoothServiceConfiguration.Builder setAdvertiseSettingsBuilder(
                AdvertisingSetConfig object) {
            if (object == null) {
                throw new NullPointerException("Null advertiseSettingsBuilder");
            }
            this.advertiseSettingsBuilder = object;
            return this;
        }

        @Override
        public BluetoothServiceConfiguration.Builder setGattServiceUUIDs(List<UUID> object) {
            if (object == null) {
                throw new NullPointerException("Null gattServiceUUIDs");
            }
            this.gattServiceUUIDs = object;
            return this;
        }

        @Override
        public BluetoothServiceConfiguration.Builder setDeviceInfo(
                @Nullable DeviceCompatibilityInfo object) {
            // Optional; BluetoothServiceClient replaces just this property through toBuilder()
            // when settings change.
            this.deviceInfo = object;
            return this;
        }
    }
}
