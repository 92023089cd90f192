/*
 * Sets out the contract for a device connection: looking up a SettingsBuffer by device UUID,
 * forgetting a device, and connecting an UpgradeSession whose progress arrives as an Observable of
 * UpgradeEvent, plus several teardown calls. Nested beside it are a holder of two byte arrays and
 * a label, a fetcher that yields one such result per serial number through a Single, and a
 * SettingsBuffer variant that logs each add.
 */
package com.nortafen.sdk.commercial.model;

import app.events.EventTags;
import app.events.Logger;
import app.pairing.ReaderPairing;

import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.sdk.support.protocol.session.SettingsBuffer;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.UUID;

public interface DeviceConnectionService {

    SettingsBuffer getProtocol(UUID deviceHandle);

    void disconnect();

    void forget(UUID deviceHandle);

    io.reactivex.Observable<UpgradeSession.UpgradeEvent> connect(UpgradeSession session, ReaderPairing.UpgradeListener listener);

    void close();

    void release();

    void reset();

    final class ConnectionResult {
        private final byte[] firstBytes;
        private final byte[] secondBytes;
        private final String label;

        /**
         * The arrays are stored and later returned as given, so the caller and the holder share
         * the same array objects.
         */
        public ConnectionResult(byte[] firstBytes, byte[] secondBytes, String label) {
            this.firstBytes = firstBytes;
            this.secondBytes = secondBytes;
            this.label = label;
        }

        public byte[] getSecondBytes() {
            return secondBytes;
        }

        public byte[] getFirstBytes() {
            return firstBytes;
        }

        public String getLabel() {
            return label;
        }
    }

    interface ResultFetcher {
        Single<ConnectionResult> fetchResult(String serialNumber);
    }

    class LoggingDeviceSettings extends SettingsBuffer {
        @Override
        public void add(DeviceSetting... deviceSettings) {
            // The settings are added first, so the log line is written only when super.add returns
            // without throwing.
            super.add(deviceSettings);
            Logger.log(EventTags.ACCESS_CONTROL_COMM_STATE, "add() called with: deviceSettings = [" + Arrays.toString(deviceSettings) + "]");

        }
    }
}
