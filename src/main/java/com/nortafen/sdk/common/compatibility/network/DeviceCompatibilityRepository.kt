/*
 * Resolves the compatibility entry for a device model by trying an in-memory result first, then
 * the network, then a persisted copy. Network results are stored in a process-wide companion field
 * and saved to the data store. Failures become a result with success false rather than an error.
 */
package com.nortafen.sdk.common.compatibility.network

import com.nortafen.sdk.common.sync.SyncedDataSource
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeviceCompatibilityRepository(
    private val mobileDeviceCompatibilityClient: MobileDeviceCompatibilityClient,
    private val dataStore: SyncedDataSource<DeviceInfoResult>
) {
  companion object {
    /**
     * Shared by all instances; set after each successful fetch and read first by getDeviceInfo.
     */
    private var cachedDeviceInfoResult: DeviceInfoResult? = null

    fun setCachedDeviceInfoResult(d: DeviceInfoResult?) {
      cachedDeviceInfoResult = d
    }
  }

  /**
   * To determine the best match, we pick the one with the longest matching build model
   * substring.
   */
  private fun pickBestMatch(running: DeviceInfo, curr: DeviceInfo): DeviceInfo {
    // Ties keep curr; e.g. "SM-G9" against "SM-G" keeps the five-character substring.
    return if (
        running.buildModelSubstring != null &&
            (curr.buildModelSubstring == null ||
                running.buildModelSubstring.length > curr.buildModelSubstring.length)
    ) {
      running
    } else {
      curr
    }
  }

  private fun fetchCachedDeviceInfo(): Maybe<DeviceInfoResult> {
    return if (cachedDeviceInfoResult != null) Maybe.just(cachedDeviceInfoResult!!) else Maybe.empty()
  }

  private fun fetchFromDataStore(): Single<DeviceInfoResult> =
      dataStore
          .get()
          .defaultIfEmpty(failedResult)
          .flatMapSingle { Single.just(it) }

  /**
   * An empty data store also yields this, so getDeviceInfo can still return success false.
   */
  private val failedResult get() = DeviceInfoResult(success = false, info = null)

  private fun modelMatches(info: DeviceInfo, model: String) =
      info.buildModelSubstring != null &&
          model.contains(info.buildModelSubstring)

  /** Network request which fetches result, and returns either a failed or ok result. */
  fun fetchDeviceInfo(model: String): Single<DeviceInfoResult> =
      mobileDeviceCompatibilityClient
          .fetchDeviceInfos()
          .toObservable()
          .flatMapIterable { it }
          .filter { modelMatches(it, model)  }
          .reduce { running, curr -> pickBestMatch(running, curr) }
          .map { DeviceInfoResult(success = true, info = it) }
          .defaultIfEmpty(DeviceInfoResult(success = true, info = null))
          .toSingle()
          .doOnSuccess {
            // A response with no matching entry is still cached as success with null info, so
            // later calls skip the network.
            setCachedDeviceInfoResult(it)
            // The save's outcome, including any error, is ignored.
            dataStore.save(it).subscribe({}, {})
          }
          .onErrorReturn { failedResult }

  fun getDeviceInfo(model: String, useFallback: Boolean): Single<DeviceInfoResult> =
      fetchCachedDeviceInfo()
          .defaultIfEmpty(failedResult)
          .flatMapSingle {
              // With useFallback, a cache miss skips the network and goes straight to the data
              // store in the next step.
              if (it.success) Single.just(it)
              else if (useFallback) Single.just(failedResult)
              else fetchDeviceInfo(model)
          }
          .flatMap { if (it.success) Single.just(it) else fetchFromDataStore() }
          .compose { it.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
          }
}
