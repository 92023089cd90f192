/*
 * Obtains access credentials for this device through AccessSdk's device credential service and
 * returns the observed credential list. getDeviceCredentials fetches a token from a REST endpoint,
 * redeems it, and then observes the device's credentials. registerDeviceCredentials does the same
 * with a token the caller supplies, such as one read by parseTokenFromClipboard. Both put device
 * registration first when the device is unregistered, because getDeviceTokens fails for an
 * unregistered device. Network and SDK work is subscribed on the io scheduler.
 */
package com.nortafen.smartreader.credentials

import android.content.Context
import android.content.ClipboardManager
import android.widget.Toast
import app.events.Logger.exception
import app.events.Logger.log
import app.pairing.AccessSdk
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential
import com.nortafen.sdk.commercial.network.wallet.values.PostCredentialsResponse
import com.nortafen.sdk.common.sync.SyncResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.URLDecoder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class CredentialManager {
    /**
     * The base URL comes from a JVM system property, with a fixed fallback when the property is
     * unset.
     */
    private val serverUrl = System.getProperty("vendor.credentialsUrl", "https://credentials.example/")

    private val retrofit = Retrofit.Builder()
        .baseUrl(serverUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    private val localCredentialApi = retrofit.create(LocalCredentialApi::class.java)

    /**
     * Always requests token/uni, because the partner path segment is the literal passed here.
     */
    private fun fetchToken(): Single<ServerCredential> =
        localCredentialApi.fetchToken("uni")
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                log("Fetching Credential from LocalCredentialApi")
            }
            .doOnError {
                exception("Failed to hit API: ${it.message}")
            }

    private fun onServerCredential(serverCredential: ServerCredential) =
        registerCredential(serverCredential.token)

    private fun registerCredential(token: String) = AccessSdk.getDeviceCredentialService().createCredential(token)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe { log("Registering credential") }
        .doOnError { exception("Redeem error: ${it.message}") }

    /**
     * Runs fetchToken, redeems its token, then switches to the observed credential list. The
     * PostCredentialsResponse only triggers that switch, and its contents are ignored.
     */
    private fun fetchAllCredentials(): Observable<SyncResult<List<DeviceCredential>>> = fetchToken()
        .flatMap(::onServerCredential)
        .toObservable()
        .flatMap(::refreshDeviceTokensAfterRegister)

    private fun registerDevice(): Completable {
       return AccessSdk.getDeviceCredentialService().registerDevice()
    }

    private fun refreshDeviceTokensAfterRegister(response: PostCredentialsResponse) =
        getDeviceTokens()

    private fun refreshDeviceTokens(response: PostCredentialsResponse) =
        getDeviceTokens()

    private fun isDeviceRegistered() =
        AccessSdk.getDeviceCredentialService().isDeviceRegistered()

    /**
     * The registration check runs when this is called. In the flatMap chains, that is after
     * registerCredential has emitted, not when the outer stream was built.
     */
    private fun getDeviceTokens() =
        if (isDeviceRegistered()) {
            AccessSdk.getDeviceCredentialService().observeCredentials()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    log("Getting list of credentials for device")
                }
                .doOnComplete {
                    log("Completed fetch of credentials for device")
                }
                .doOnError {
                    exception("Refreshing Credentials failed: ${it.message}")
                }
        } else Observable.error(IllegalAccessException("Device is not registered"))

    fun getDeviceCredentials(): Observable<SyncResult<List<DeviceCredential>>> {
        // The check happens once, when the stream is assembled. If the device is unregistered,
        // registerDevice must complete before any token is fetched.
        val credentials = if (!isDeviceRegistered()) {
            registerDevice().andThen(fetchAllCredentials())
        } else {
            fetchAllCredentials()
        }
        return credentials
    }

    fun registerDeviceCredentials(token: String): Observable<SyncResult<List<DeviceCredential>>> {
        var registerCredentials = registerCredential(token)
            .toObservable()
            .flatMap(::refreshDeviceTokens)

        if (!isDeviceRegistered()) {
            registerCredentials = registerDevice().andThen(registerCredentials)
        }
        return registerCredentials
    }

    /**
     * Returns an empty string and shows a toast on any failure. An empty clipboard leaves item
     * null, so toString yields the text "null". That text lacks "token=", so the [1] index throws.
     */
    fun parseTokenFromClipboard(context: Context): String {
        var token = ""
        var error = "Error getting credential"
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        try {
            val item = clipboard.primaryClip?.getItemAt(0)
            val decodedUrl = URLDecoder.decode(item?.text.toString(), "UTF-8")
            // These checks only choose the toast message, and parsing continues regardless. A URL
            // without the host that still holds a token returns the token. When both are missing,
            // the token message wins.
            if (decodedUrl.contains("acme.example").not()) {
                error = "Acme Url not found"
            }
            if (decodedUrl.contains("token=").not()) {
                error = "Token not found in Url"
            }
            // Example: "a?token=abc&b=1" gives "abc", the text after "token=" up to the next "&".
            token = decodedUrl.split("token=")[1].split("&")[0]
            log("Parsed Token")
        } catch (e: Exception) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            exception("Error getting credential from clipboard: ${e.message}")
        }
        return token
    }
}
