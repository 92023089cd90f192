/*
 * Declares callbacks for Bluetooth service events: service and admin scan requests, start, stop,
 * settings changes, advertising start and errors.
 */
package com.nortafen.sdk.support.bluetooth.service

import com.nortafen.sdk.common.compat.model.DeviceCompatibilityInfo
import java.util.UUID

interface BluetoothCallbacks {
  fun onServiceRequested(uuid: UUID)

  fun onAdminScanRequested()

  fun onStarted()

  fun onStopped()

  fun onSettingsChanged(deviceInfo: DeviceCompatibilityInfo)

  fun onAdvertisingStarted()

  fun onError()
}
