/*
 * Wraps a ReaderInfo by passing every getter through, and drives a reader firmware upgrade as a
 * stream of UpgradeEvent. The stream first waits for the download Single, then registers protocol
 * callbacks on the event bus and turns them into events until image verification completes it.
 * Bluetooth turning off, a disconnect of this reader, or any protocol error fails the stream with
 * LockUpgradeFailedException. Verification stores the new image version in targetVersion. Ending
 * or disposing the stream unregisters every callback.
 */
package com.nortafen.sdk.commercial.model

import android.os.Handler
import android.os.Looper
import app.pairing.ReaderPairing
import app.core.common.util.check.Checks
import com.nortafen.sdk.commercial.model.LockUpgradeFailedException.FailureReason
import com.nortafen.sdk.commercial.network.admin.values.Organization
import com.nortafen.sdk.commercial.values.ReaderInfo
import com.nortafen.sdk.common.events.Notification
import com.nortafen.sdk.support.protocol.callbacks.HardwareInfoCallback
import com.nortafen.sdk.support.protocol.callbacks.UpgradeStartListener
import com.nortafen.sdk.support.protocol.callbacks.ErrorListener
import com.nortafen.sdk.support.protocol.callbacks.TokenResultListener
import com.nortafen.sdk.support.protocol.callbacks.StatusResultListener
import com.nortafen.sdk.support.protocol.callbacks.DisconnectedEventListener
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus
import com.nortafen.sdk.support.protocol.model.HardwareInfo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Cancellable
import java.util.UUID

class UpgradeSession(
    private val reader: ReaderInfo,
    private val callbackManager: ThrottledEventBus,
    private val bluetoothDisabledObservable: Observable<Notification>
) : ReaderInfo {

    enum class UpgradeStep {
        BEGUN,
        PAIRED,
        NOTIFIED_SERVER
    }

    enum class UpgradeEvent {
        FIRMWARE_DOWNLOADED, BEGUN, PROGRESS, IMAGE_TRANSFERRED, IMAGE_VERIFIED, NOTIFIED_SERVER
    }

    var targetVersion: String? = null


    override fun getOrganization(): Organization = reader.organization

    override fun getAvailableUpgradeVersion(): String = reader.availableUpgradeVersion

    override fun getUpgradeAvailable(): Boolean = reader.upgradeAvailable

    override fun getProductDescriptor(): String = reader.productDescriptor

    override fun getId(): UUID = reader.id

    override val name: String? get() = reader.name

    override fun getVersion(): String = reader.version


    /**
     * create runs attachUpgradeCallbacks once per subscription, so each subscriber gets its own
     * set of callbacks.
     */
    private fun makeUpgradeCallbacksObservable(onProgressUpdateListener: ReaderPairing.UpgradeListener): Observable<UpgradeEvent> =
        Observable.create<UpgradeEvent> {
            attachUpgradeCallbacks(it, onProgressUpdateListener)
        }


    /**
     * subscribeOn makes callback registration happen on the main thread.
     */
    private fun makeUpgradeObservableOnMain(onProgressUpdateListener: ReaderPairing.UpgradeListener): Observable<UpgradeEvent> =
        makeUpgradeCallbacksObservable(onProgressUpdateListener).subscribeOn(AndroidSchedulers.mainThread())


    /**
     * Once onSuccess fires, the Single emitter disposes itself and runs the cancellable, so the
     * callback is removed after the first HardwareInfo.
     */
    fun getHardwareInfo(): Single<HardwareInfo> = Single.create {
        val getLockBoltPositionCallback = HardwareInfoCallback { info ->
            it.onSuccess(info)
        }

        callbackManager.registerCallback(getLockBoltPositionCallback)

        it.setCancellable(Cancellable {
            callbackManager.unregisterCallback(getLockBoltPositionCallback)
        })
    }


    /**
     * concatWith subscribes to the upgrade callbacks only after updateSingle succeeds; if the
     * download fails, nothing is registered. The ConnectionResult value is dropped.
     */
    fun upgradeLock(
        updateSingle: Single<DeviceConnectionService.ConnectionResult>,
        onProgressUpdateListener: ReaderPairing.UpgradeListener
    ): Observable<UpgradeEvent> = updateSingle
        .map { UpgradeEvent.FIRMWARE_DOWNLOADED }
        .toObservable()
        .concatWith(makeUpgradeObservableOnMain(onProgressUpdateListener))


    private fun attachUpgradeCallbacks(
        emitter: ObservableEmitter<UpgradeEvent>,
        onProgressUpdateListener: ReaderPairing.UpgradeListener
    ) {
        // Any Notification from the Bluetooth stream errors the upgrade. This subscription is made
        // before the bus callbacks are registered.
        val disableBluetoothDisposable = bluetoothDisabledObservable.subscribe {
            emitter.onError(LockUpgradeFailedException(FailureReason.BLUETOOTH_DISABLED))
        }

        // Only disconnects whose UUID matches this reader fail the stream; other devices are
        // ignored. The begin callback below filters the same way.
        val protocolMachineDisconnectCallback = DisconnectedEventListener { uuid ->
            if (uuid == getId()) {
                emitter.onError(LockUpgradeFailedException(FailureReason.DEVICE_DISCONNECTED))
            }
        }
        callbackManager.registerCallback(protocolMachineDisconnectCallback)

        val lockUpgradeBeginCallback = UpgradeStartListener { uuid ->
            if (uuid == getId()) {
                emitter.onNext(UpgradeEvent.BEGUN)
            }
        }
        callbackManager.registerCallback(lockUpgradeBeginCallback)

        // Progress is not filtered by reader. A code of 100 emits IMAGE_TRANSFERRED and any other
        // code, such as 42, emits PROGRESS. The raw code is also posted to the listener on the
        // main looper.
        val lockUpgradeProgressCallback = StatusResultListener { status ->
            if (status.getCode() == 100) emitter.onNext(UpgradeEvent.IMAGE_TRANSFERRED) else emitter.onNext(
                UpgradeEvent.PROGRESS
            )
            Handler(Looper.getMainLooper()).post { onProgressUpdateListener.onProgress(status.getCode()) }
        }
        callbackManager.registerCallback(lockUpgradeProgressCallback)

        // Every protocol error becomes UNKNOWN, whatever the error or device.
        val lockUpgradeFailedCallback = ErrorListener {
            emitter.onError(LockUpgradeFailedException(FailureReason.UNKNOWN))
        }
        callbackManager.registerCallback(lockUpgradeFailedCallback)

        // targetVersion is set before IMAGE_VERIFIED is emitted, so subscribers can read it when
        // that event arrives. onComplete then ends the stream, which runs the cancellable.
        val lockUpgradeImageVerifiedCallback = TokenResultListener { imageVersionResult ->
            targetVersion = imageVersionResult.getToken()
            Checks.checkNotNull(targetVersion)
            emitter.onNext(UpgradeEvent.IMAGE_VERIFIED)
            emitter.onComplete()
        }

        callbackManager.registerCallback(lockUpgradeImageVerifiedCallback)

        // Runs on dispose, error or completion. It removes all five bus callbacks and the
        // Bluetooth subscription.
        emitter.setCancellable(Cancellable {
            callbackManager.unregisterCallback(lockUpgradeBeginCallback)
            callbackManager.unregisterCallback(lockUpgradeProgressCallback)
            callbackManager.unregisterCallback(lockUpgradeFailedCallback)
            callbackManager.unregisterCallback(lockUpgradeImageVerifiedCallback)
            callbackManager.unregisterCallback(protocolMachineDisconnectCallback)
            disableBluetoothDisposable.dispose()
        })
    }
}
