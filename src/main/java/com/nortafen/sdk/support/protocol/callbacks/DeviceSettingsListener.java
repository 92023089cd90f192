/*
 * Listener type whose events carry a list of DeviceSetting values.
 */
package com.nortafen.sdk.support.protocol.callbacks;

import com.nortafen.sdk.common.DeviceSetting;

import java.util.List;

public interface DeviceSettingsListener extends EventListener<List<DeviceSetting>> {
}
