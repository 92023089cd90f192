package com.nortafen.smartreader.fcm

import android.annotation.SuppressLint
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.events.EventTags
import app.events.Logger.exception
import app.events.Logger.log
import app.lock.storage.PreferenceStore
import app.sdk.core.pairing.CredentialSdk
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.nortafen.smartreader.SmartReaderApplication
import dagger.android.AndroidInjection
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import retrofit2.HttpException

class CommercialFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    @Inject
    lateinit var broadcastIntent: Intent

    @Inject
    lateinit var tokenStore: PreferenceStore

    private fun broadcastReconciliation() {
        localBroadcastManager.sendBroadcast(broadcastIntent)
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must run right after super.onCreate(); the lateinit fields stay unset until
        // this call, and any callback reading them earlier would throw.
        AndroidInjection.inject(this)
    }

    @SuppressLint("CheckResult")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages without the "com.nortafen.data" key in their data payload are ignored and start
        // no reconciliation.
        if (remoteMessage.data.containsKey("com.nortafen.data")) {
            val deviceCredentialService = CredentialSdk.deviceCredentialService
            deviceCredentialService.refreshCredentials()
                .doFinally(::broadcastReconciliation)
                .subscribeBy(::exception) { log("Reconciliation completed") }
        }
    }

    @SuppressLint("CheckResult")
    override fun onNewToken(token: String) {
        // The token is saved before registration, so it stays stored even when registration fails.
        tokenStore.putString("UNIKEY_PUSH_NOTIFICATIONS_TOKEN", token)
        log (EventTags.PUSH_NOTIFICATIONS,"New FCM token received")
        val smartReaderApplication = application as SmartReaderApplication
        // Registration starts only after ttoFlowable completes; if it errors, no registration
        // happens. A 401 is only logged, while any other error is reported as an exception.
        smartReaderApplication.ttoFlowable
            .andThen(CredentialSdk.deviceCredentialService.registerNotificationToken(token))
            .subscribeBy(
                onComplete = {
                    log(EventTags.PUSH_NOTIFICATIONS,"FCM token has been registered")
                },
                onError = { error ->
                    if (error is HttpException && error.code() == 401)
                        log(EventTags.PUSH_NOTIFICATIONS,"FCM token: Invalid authorization", error)
                    else
                        exception(error)
                }
            )
    }
}
