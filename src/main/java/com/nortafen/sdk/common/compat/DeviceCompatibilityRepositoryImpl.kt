package com.nortafen.sdk.common.compat

import com.nortafen.sdk.common.compat.model.DeviceCompatibilityInfo
import com.nortafen.sdk.common.compat.model.DeviceLimitationType
import com.nortafen.sdk.common.compat.model.DeviceModel
import com.nortafen.sdk.common.compatibility.usecase.DeviceCompatibilityUseCase
import com.nortafen.sdk.common.compatibility.network.DeviceCompatibilityRepository
import com.nortafen.sdk.common.compatibility.network.DeviceInfo
import com.nortafen.sdk.common.compatibility.network.DeviceInfoResult
import com.nortafen.sdk.common.sync.ClearableDataSource
import com.nortafen.sdk.support.bluetooth.service.BluetoothCallbacks
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The repository takes care of storing, fetching and publishing device compatibility information.
 *
 * The device information is fetched via [DeviceCompatibilityRepository].
 *
 * Once the information is fetched, it's being published via [bluetoothServiceClient].
 *
 * The requests are performed via RxJava Completables and Singles.
 */
internal class DeviceCompatibilityRepositoryImpl(
    private val deviceInfoService: DeviceCompatibilityRepository,
    private val dataStore: ClearableDataSource<DeviceInfoResult>,
    private val bluetoothServiceClient: BluetoothCallbacks
) : DeviceCompatibilityUseCase {
    
    /**
     * Builds a [DeviceInfoResult] from a [DeviceCompatibilityInfo].
     *
     * The limitation flags are turned into a list of [DeviceLimitationType] entries.
     *
     * @param compatibilityInfo the information which is going to be stored in [DeviceInfoResult]
     * @param model the device model name stored in [DeviceInfo]
     */
    private fun buildDeviceInfoResult(compatibilityInfo: DeviceCompatibilityInfo, model: String): DeviceInfoResult {
        // Only these four flags become list entries, in this fixed order. TYPE_UNKNOWN,
        // TYPE_BLE_DUAL_MODE and TYPE_BLE_POOR_RSSI are never produced here.
        val supportedDeviceTypes = mutableListOf<DeviceLimitationType>()
        if (compatibilityInfo.hasAdvertiseLimitation) supportedDeviceTypes.add(DeviceLimitationType.TYPE_BLE_ADVERTISING)
        if (compatibilityInfo.hasScanningLimitation) supportedDeviceTypes.add(DeviceLimitationType.TYPE_BLE_SCANNING)
        if (compatibilityInfo.hasDurationLimitation) supportedDeviceTypes.add(DeviceLimitationType.TYPE_BLE_DURATION)
        if (compatibilityInfo.hasSlowModeLimitation) supportedDeviceTypes.add(DeviceLimitationType.TYPE_BLE_SPEED)

        val info = DeviceInfo(
            model,
            compatibilityInfo.antennaOffset,
            compatibilityInfo.responseMtuMaxBytes,
            supportedDeviceTypes
        )
        return DeviceInfoResult(true, info)
    }

    /**
     * Converts [DeviceInfoResult] to [DeviceCompatibilityInfo].
     */
    private fun DeviceInfoResult.toCompatibilityInfo(): DeviceCompatibilityInfo {
        // A null info falls back to 0 and 0, which the DeviceCompatibilityInfo checks accept, so a
        // result without info converts to the same values as defaultCompatibilityInfo().
        val offset = info?.antennaOffset ?: 0
        val maxMtuRespSize = info?.responseMtuMaxBytes ?: 0

        // Only these four types are read back, so any other limitation in the list is dropped
        // during conversion.
        val advertisingSettingsLimited = hasLimitation(info, DeviceLimitationType.TYPE_BLE_ADVERTISING)
        val scanningSettingsLimited = hasLimitation(info, DeviceLimitationType.TYPE_BLE_SCANNING)
        val advertisingDurationLimited = hasLimitation(info, DeviceLimitationType.TYPE_BLE_DURATION)
        val advertisingSpeedLimited = hasLimitation(info, DeviceLimitationType.TYPE_BLE_SPEED)

        return DeviceCompatibilityInfo(
                offset,
                maxMtuRespSize,
                advertisingSettingsLimited,
                scanningSettingsLimited,
                advertisingDurationLimited,
                advertisingSpeedLimited
        )
    }

    /**
     * Checks if the current [DeviceInfo] has a certain limitation.
     */
    private fun hasLimitation(info: DeviceInfo?, type: DeviceLimitationType) = info?.deviceLimitations?.contains(type) ?: false

    /**
     * Sets the new [DeviceCompatibilityInfo] and propagates the change towards [bluetoothServiceClient].
     */
    private fun persistCompatibility(compatibilityInfo: DeviceCompatibilityInfo): Completable {
        // The callback runs only on subscription, on the thread chosen by subscribeOn. If
        // onSettingsChanged throws, create reports it as onError instead of completing.
        return Completable.create {
            bluetoothServiceClient.onSettingsChanged(compatibilityInfo)
            it.onComplete()
        }
    }

    /**
     * Default compatibility info without limitations.
     */
    private fun defaultCompatibilityInfo() = DeviceCompatibilityInfo(
        0, 0, false, false, false, false
    )

    /**
     * [CompletableTransformer] which propagates the RxJava schedulers of
     * [Schedulers.io] for source chain and [AndroidSchedulers.mainThread]
     * for result receival.
     */
    private fun completableSchedulers(): CompletableTransformer = CompletableTransformer {
        // subscribeOn moves the whole upstream to the io pool, including the onSettingsChanged
        // callback inside persistCompatibility. Only the terminal events reach the main thread.
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * [SingleTransformer] which propagates the RxJava schedulers of
     * [Schedulers.io] for source chain and [AndroidSchedulers.mainThread]
     * for result receival.
     */
    private fun <T> singleSchedulers(): SingleTransformer<T, T> = SingleTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetches the compatibility info from remote.
     *
     * The function will convert the response to [DeviceCompatibilityInfo].
     *
     * @param deviceModel Model of the device for which to fetch the compatibility info
     */
    override fun fetchCompatibility(deviceModel: DeviceModel): Single<DeviceCompatibilityInfo> {
        // The mapping runs on the io thread. If the response holds an out-of-range offset or MTU,
        // the DeviceCompatibilityInfo checks throw and the Single ends in onError.
        return deviceInfoService.getDeviceInfo(deviceModel.name, true)
            .map { result -> result.toCompatibilityInfo() }
            .compose(singleSchedulers())
    }

    /**
     * Fetches the compatibility info from remote and caches the result.
     *
     * The function will convert the response to [DeviceCompatibilityInfo]
     * and persist the values via [persistCompatibility].
     *
     * @param deviceModel Model of the device for which to store the compatibility info
     */
    override fun storeDevice(deviceModel: DeviceModel): Completable {
        // The cache is set in doOnSuccess, before the settings are published. If persisting fails,
        // the cached result stays updated. Unlike updateCompatibility, nothing is written to
        // dataStore here.
        return deviceInfoService.fetchDeviceInfo(deviceModel.name)
            .doOnSuccess {  DeviceCompatibilityRepository.setCachedDeviceInfoResult(it) }
            .flatMapCompletable { persistCompatibility(it.toCompatibilityInfo()) }
            .compose(completableSchedulers())
    }

    /**
     * Function used to overwrite the SDK determined compatibility settings by ones that are supplied
     * by client host application.
     *
     * The function will save the info to [dataStore], persist the values via [persistCompatibility]
     * and cache the result once both have completed.
     *
     * @param deviceModel Model of the device for which to store the compatibility info
     * @param compatibilityInfo Custom device compatibility info stored by client host application.
     */
    override fun updateCompatibility(deviceModel: DeviceModel, compatibilityInfo: DeviceCompatibilityInfo): Completable {
        // Single.just takes its value eagerly, so buildDeviceInfoResult runs on the calling thread
        // when this method is called, not when the Completable is subscribed.
        return Single
            .just(
                buildDeviceInfoResult(compatibilityInfo, deviceModel.name)
            )
            .flatMapCompletable { result ->
                dataStore.save(result)
                    .mergeWith(persistCompatibility(compatibilityInfo))
                    .doOnComplete { DeviceCompatibilityRepository.setCachedDeviceInfoResult(result) }
            }
            .compose(completableSchedulers())
    }

    /**
     * Clears the stored data and publishes the default compatibility info.
     */
    override fun clearDeviceInfo(): Completable {
        // The cache and dataStore are cleared first. andThen subscribes to the default publish
        // only after this completes, so listeners never receive defaults while the old data is
        // still present.
        return Completable.create {
            DeviceCompatibilityRepository.setCachedDeviceInfoResult(null)
            dataStore.clear()
            it.onComplete()
        }.andThen(persistCompatibility(defaultCompatibilityInfo()))
            .compose(completableSchedulers())
    }
}
