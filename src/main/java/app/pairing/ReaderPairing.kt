package app.pairing

import app.domain.ReaderUpdater
import app.lock.storage.LockDataStore
import app.network.admin.AdminClient
import app.reader.sync.ReaderRepository
import app.rx.timeout.timeoutThenNever
import com.nortafen.sdk.commercial.model.BluetoothStateObservable
import com.nortafen.sdk.commercial.model.DeviceConnectionService
import com.nortafen.sdk.commercial.model.UpgradeSession
import com.nortafen.sdk.commercial.network.admin.values.Organization
import com.nortafen.sdk.commercial.network.admin.values.ReaderUpdateRequest
import com.nortafen.sdk.commercial.values.ReaderInfo
import com.nortafen.sdk.common.DeviceSetting
import com.nortafen.sdk.common.ErrorType
import com.nortafen.sdk.common.UniKeyException
import com.nortafen.sdk.common.database.PermissionStore
import com.nortafen.sdk.common.sync.SyncResult
import com.nortafen.sdk.common.sync.SyncedDataSourceObservableFactory
import com.nortafen.sdk.support.protocol.callback.model.LockEnrollResult
import com.nortafen.sdk.support.protocol.callbacks.ConnectingEventListener
import com.nortafen.sdk.support.protocol.callbacks.DeviceSettingsListener
import com.nortafen.sdk.support.protocol.callbacks.DisconnectedEventListener
import com.nortafen.sdk.support.protocol.callbacks.GattCharacteristicListener
import com.nortafen.sdk.support.protocol.callbacks.InteractionStateEventListener
import com.nortafen.sdk.support.protocol.callbacks.LockEnrollResultListener
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The reader service: the organization's readers, and the reader operations over Bluetooth
 * (touch-to-open, enrollment, settings, firmware upgrade). Protocol events arrive on the shared
 * event bus; every stream registers its callbacks on subscription and unregisters them when it
 * ends.
 */
class ReaderPairing internal constructor(
    private val bluetoothStateObservable: BluetoothStateObservable,
    private val callbackManager: ThrottledEventBus,
    private val deviceConnectionService: DeviceConnectionService,
    private val adminClient: AdminClient,
    private val lockDataStore: LockDataStore,
    private val readerRepository: ReaderRepository,
    private val permissionStore: PermissionStore,
    private val advertisingController: AdvertisingController,
    private val readerUpdater: ReaderUpdater
) {

    enum class TouchToOpenState {
        CONNECTED,
        CREDENTIAL_PRESENTED
    }

    /**
     * readerId is known only once the reader has disconnected, so CONNECTED carries null.
     */
    class TouchToOpenEvent(val state: TouchToOpenState, val readerId: UUID?)

    interface UpgradeListener {
        fun onProgress(percentage: Int)
    }

    class PairingException(val reason: Reason) : Exception("Reader pairing failed: $reason") {
        enum class Reason {
            ALREADY_PAIRED,
            UNKNOWN
        }
    }

    /**
     * Kept so that a later lookup of a reader returns the session an upgrade ran on, with the
     * target version it verified.
     */
    private val sessions = ConcurrentHashMap<UUID, UpgradeSession>()

    private fun createSession(reader: ReaderInfo) =
        UpgradeSession(reader, callbackManager, bluetoothStateObservable.get())

    fun getReaders2(organization: Organization): Observable<SyncResult<List<UpgradeSession>>> =
        readerRepository.observeReaders(organization)
            .map { result -> SyncResult(result.value?.map(::createSession), result.from, result.exception) }

    /**
     * Looks the reader up in the stored readers only. An unknown reader gives one result with a
     * null value.
     */
    fun getReaderById(organization: Organization, readerId: UUID): Observable<SyncResult<UpgradeSession>> =
        readerRepository.findReader(organization.id, readerId)
            .map { reader ->
                SyncResult(sessions.getOrPut(reader.id) { createSession(reader) }, SyncedDataSourceObservableFactory.From.STORE)
            }
            .toObservable()
            .defaultIfEmpty(SyncResult(null, SyncedDataSourceObservableFactory.From.STORE))

    fun updateReaderName(organization: Organization, readerId: UUID, name: String): Completable =
        readerUpdater.renameReader(organization.id, readerId, name)

    /**
     * Ends any central connection and returns to the touch-to-open interaction state.
     */
    fun disconnectDevice() {
        deviceConnectionService.close()
        deviceConnectionService.release()
    }

    /**
     * Starts advertising and reports the touch-to-open exchanges readers run with the phone: a
     * disconnect after a touch-to-open connection that posted no status means the credential was
     * presented. Fails with IllegalStateException when Bluetooth is not ready or is turned off.
     */
    fun touchToOpen(): Observable<TouchToOpenEvent> = Observable.create { emitter ->
        if (!bluetoothStateObservable.isBluetoothReady) {
            emitter.onError(IllegalStateException("Bluetooth is not ready for touch-to-open"))
            return@create
        }

        var presenting = false
        val connected = InteractionStateEventListener {
            presenting = true
            emitter.onNext(TouchToOpenEvent(TouchToOpenState.CONNECTED, null))
        }
        val disconnected = DisconnectedEventListener { readerId ->
            // Other interactions (settings, upgrade, enrollment) disconnect too; only one that
            // began as touch-to-open presented the credential.
            if (presenting) {
                presenting = false
                emitter.onNext(TouchToOpenEvent(TouchToOpenState.CREDENTIAL_PRESENTED, readerId))
            }
        }
        val refused = GattCharacteristicListener {
            // A status during the exchange (no secret for the reader, or the reader's refusal)
            // means no credential was presented.
            presenting = false
        }
        val bluetoothOff = bluetoothStateObservable.get().subscribe {
            emitter.onError(IllegalStateException("Bluetooth was turned off"))
        }

        callbackManager.registerCallback(connected)
        callbackManager.registerCallback(disconnected)
        callbackManager.registerCallback(refused)
        emitter.setCancellable {
            callbackManager.unregisterCallback(connected)
            callbackManager.unregisterCallback(disconnected)
            callbackManager.unregisterCallback(refused)
            bluetoothOff.dispose()
        }

        advertisingController.startAdvertising()
    }

    /**
     * Puts the phone in the enrollment interaction state and waits, at most 30 seconds, for a
     * reader to connect (BEGUN). Once the reader reports its enrollment (PAIRED), the server is
     * told its name and version (NOTIFIED_SERVER) and the stream completes.
     */
    fun pairReader(readerName: String, organization: Organization): Observable<UpgradeSession.UpgradeStep> =
        Observable.create<UpgradeSession.UpgradeStep> { source ->
            val emitter = source.serialize()
            val serverStep = CompositeDisposable()

            val connecting = ConnectingEventListener {
                emitter.onNext(UpgradeSession.UpgradeStep.BEGUN)
            }
            val enrolled = LockEnrollResultListener { result ->
                // Only the first reader that enrolls is reported to the server.
                if (serverStep.size() == 0) {
                    serverStep.add(
                        notifyEnrolled(result, readerName)
                            .subscribe(emitter::onNext, emitter::onError, emitter::onComplete)
                    )
                }
            }
            val failed = GattCharacteristicListener { status ->
                // A status the reader sends in the enrollment state ends the exchange unenrolled.
                if (status.code == ENROLL_STATE) {
                    emitter.onError(PairingException(PairingException.Reason.UNKNOWN))
                }
            }
            val bluetoothOff = bluetoothStateObservable.get().subscribe {
                emitter.onError(UniKeyException(ErrorType.BLUETOOTH_DISABLED))
            }

            callbackManager.registerCallback(connecting)
            callbackManager.registerCallback(enrolled)
            callbackManager.registerCallback(failed)
            emitter.setCancellable {
                callbackManager.unregisterCallback(connecting)
                callbackManager.unregisterCallback(enrolled)
                callbackManager.unregisterCallback(failed)
                bluetoothOff.dispose()
                serverStep.dispose()
            }

            deviceConnectionService.reset()
        }.timeoutThenNever(30, TimeUnit.SECONDS)

    /**
     * A reader the phone already holds a permission for is enrolled already. Otherwise any secret
     * cached for it is dropped, since enrollment stored a new one.
     */
    private fun notifyEnrolled(result: LockEnrollResult, readerName: String): Observable<UpgradeSession.UpgradeStep> =
        Observable.fromCallable { permissionStore.queryDevices(result.lockId).use { it.moveToFirst() } }
            .subscribeOn(Schedulers.io())
            .flatMap { paired ->
                if (paired) {
                    Observable.error(PairingException(PairingException.Reason.ALREADY_PAIRED))
                } else {
                    lockDataStore.clearCache(listOf(result.lockId))
                    Observable.just(UpgradeSession.UpgradeStep.PAIRED)
                        .concatWith(
                            adminClient.updateReader(result.lockId.toString(), ReaderUpdateRequest(readerName, result.deviceVersion))
                                .ignoreElement()
                                .andThen(Observable.just(UpgradeSession.UpgradeStep.NOTIFIED_SERVER))
                        )
                }
            }

    /**
     * Connects to the reader and emits the settings it reports. Each change is queued for the
     * reader and written on a new connection. Fails with a BLUETOOTH_DISABLED UniKeyException when
     * Bluetooth is not ready or is turned off.
     */
    fun observeSettingsUpdate(changes: Observable<DeviceSetting>, reader: UpgradeSession): Observable<List<DeviceSetting>> =
        Observable.create { emitter ->
            if (!bluetoothStateObservable.isBluetoothReady) {
                emitter.onError(UniKeyException(ErrorType.BLUETOOTH_DISABLED))
                return@create
            }

            val pendingSettings = deviceConnectionService.getProtocol(reader.id)
            val received = DeviceSettingsListener { settings -> emitter.onNext(settings) }
            val bluetoothOff = bluetoothStateObservable.get().subscribe {
                emitter.onError(UniKeyException(ErrorType.BLUETOOTH_DISABLED))
            }
            val edits = changes.subscribe({ setting ->
                pendingSettings.add(setting)
                deviceConnectionService.forget(reader.id)
            }, emitter::onError)

            callbackManager.registerCallback(received)
            emitter.setCancellable {
                callbackManager.unregisterCallback(received)
                edits.dispose()
                bluetoothOff.dispose()
            }

            deviceConnectionService.forget(reader.id)
        }

    /**
     * Downloads the firmware, installs it on the reader, verifies it and reports the new version
     * to the server.
     */
    fun upgradeReader(session: UpgradeSession, listener: UpgradeListener): Observable<UpgradeSession.UpgradeEvent> =
        deviceConnectionService.connect(session, listener)

    private companion object {
        /**
         * The interaction state the phone offers while a reader enrolls.
         */
        const val ENROLL_STATE: Byte = 21
    }
}
