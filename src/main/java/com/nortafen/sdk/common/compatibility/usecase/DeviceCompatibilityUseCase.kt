/*
 * Contract for storing a device model, updating and fetching its compatibility info, and clearing
 * stored device data. The Rx return types let callers compose these steps asynchronously, and a
 * fetch yields either a value or an error.
 */
package com.nortafen.sdk.common.compatibility.usecase

import com.nortafen.sdk.common.compat.model.DeviceCompatibilityInfo
import com.nortafen.sdk.common.compat.model.DeviceModel
import io.reactivex.Completable
import io.reactivex.Single

interface DeviceCompatibilityUseCase {
    fun storeDevice(deviceModel: DeviceModel): Completable
    fun updateCompatibility(deviceModel: DeviceModel, compatibility: DeviceCompatibilityInfo): Completable
    fun fetchCompatibility(deviceModel: DeviceModel): Single<DeviceCompatibilityInfo>
    fun clearDeviceInfo(): Completable
}
