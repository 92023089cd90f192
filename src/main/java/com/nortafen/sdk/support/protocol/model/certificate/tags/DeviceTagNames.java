/*
 * Cannot be instantiated and declares no byte constants, so resolved names are always hex.
 */
package com.nortafen.sdk.support.protocol.model.certificate.tags;

public final class DeviceTagNames {
    // prevent instantiation
    private DeviceTagNames() {
    }
}
