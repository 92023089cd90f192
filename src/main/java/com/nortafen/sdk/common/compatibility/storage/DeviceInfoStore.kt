/*
 * Caches one DeviceInfoResult as a JSON string in SharedPreferences, converting it with a Moshi
 * adapter that is built on first use. save writes the JSON and completes, get reads and parses it,
 * and clear deletes the entry. No schedulers are applied here, so save writes on the subscribing
 * thread. get reads preferences and parses when it is called, not on subscription.
 */
package com.nortafen.sdk.common.compatibility.storage

import android.content.SharedPreferences
import androidx.core.content.edit
import app.events.EventTags
import app.events.Logger
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.nortafen.sdk.common.compatibility.network.DeviceInfoResult
import com.nortafen.sdk.common.compatibility.network.DeviceInfoResultJsonAdapter
import com.nortafen.sdk.common.sync.ClearableDataSource
import io.reactivex.Completable
import io.reactivex.Maybe

class DeviceInfoStore(
    private val preferences: SharedPreferences,
    private val moshi: Moshi,
) : ClearableDataSource<DeviceInfoResult> {

    companion object {
        private const val DEVICE_INFO_KEY = "deviceInfoKey"
    }


    private val deviceInfoAdapter: DeviceInfoResultJsonAdapter by lazy {
        DeviceInfoResultJsonAdapter(moshi)
    }


    override fun save(result: DeviceInfoResult): Completable = Completable.create { emitter ->
        preferences.edit {
            putString(DEVICE_INFO_KEY, deviceInfoAdapter.toJson(result))
        }
        emitter.onComplete()
    }

    override fun get(): Maybe<DeviceInfoResult> = preferences
        .getString(DEVICE_INFO_KEY, null)
        ?.let { json ->
            try {
                // Stored JSON that no longer fits the current model raises JsonDataException; it
                // is logged and treated as absent, like an empty cache. A null parse result fails
                // the !! and falls to the generic branch below.
                Maybe.just(deviceInfoAdapter.fromJson(json)!!)
            } catch (error: JsonDataException) {
                Logger.logError(
                    EventTags.DATA_FAILURE,
                    "Failed to retrieve DeviceInfo due to migration",
                    error,
                )
                Maybe.empty<DeviceInfoResult>()
            } catch (error: Exception) {
                Logger.logError(
                    EventTags.DATA_FAILURE,
                    "Unknown error when retrieving DeviceInfo",
                    error,
                )
                Maybe.error<DeviceInfoResult>(error)
            }
        }
        ?: Maybe.empty()

    override fun clear() {
        preferences.edit {
            remove(DEVICE_INFO_KEY)
        }
    }
}
