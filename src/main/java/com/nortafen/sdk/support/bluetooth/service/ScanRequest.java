/*
 * Parses the extras of a START_SCAN intent into a lock UUID, a wait-for-new-data flag and a
 * sequence number.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.os.Bundle;

import java.util.UUID;

class ScanRequest {
    private UUID lockUuid;
    private boolean waitForNewData;
    private Long sequenceNumber;

    private ScanRequest() {

    }

    public static ScanRequest fromBundle(Bundle bundle) {
        ScanRequest request = new ScanRequest();
        // A null bundle, or one without a lock UUID, yields a null UUID, false and sequence 0.
        if (bundle == null) return request;

        String lockUuidString = bundle.getString("com.nortafen.support.bluetooth.service.key.LOCK_UUID", null);
        if (lockUuidString != null) {
            // Throws IllegalArgumentException if the string is not a valid UUID.
            request.lockUuid = UUID.fromString(lockUuidString);
            request.waitForNewData = bundle.getBoolean("com.nortafen.support.bluetooth.service.key.WAIT_FOR_NEW_DATA", false);
            // A missing key reads as 0.
            request.sequenceNumber = bundle.getLong("com.nortafen.support.bluetooth.service.key.SEQUENCE_NUMBER");
        }

        return request;
    }

    long getSequenceNumber() {
        return sequenceNumber == null ? 0 : sequenceNumber;
    }

    UUID getLockUuid() {
        return lockUuid;
    }

    boolean isWaitForNewData() {
        return waitForNewData;
    }
}
