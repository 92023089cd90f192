/*
 * Holds the app and device details that the auth interceptor turns into request headers.
 */
package com.nortafen.sdk.common

import javax.inject.Provider

data class DeviceIdentifiers(
    val appVersion: String,
    val sdkVersion: String,
    val deviceVersion: String,
    val platformVersion: String,
    val deviceMake: String,
    val deviceModel: String,

    private val deviceIdProvider: Provider<String?>,
    private val appName: String,

    private val optionalInfo: List<String>?
) {
    fun getDeviceId(): String? = deviceIdProvider.get()
    val platform: String = "Android"

    companion object {
        /**
         * Being an extension inside the companion, it needs with(DeviceIdentifiers) at call sites;
         * appName App, appVersion 1.2 and optionalInfo [a, b] give App/1.2/a/b, null info gives
         * App/1.2.
         */
        fun DeviceIdentifiers.userAgent(): String {
            return "$appName/$appVersion".let {
                optionalInfo?.run { "$it/${joinToString(separator = "/")}" } ?: it
            }
        }
    }
}
