/*
 * Drives the reader firmware-upgrade screen. Once a permission grant arrives, it loads the
 * reader's upgrade session, starts the upgrade, and turns state events and percent callbacks into
 * bindable flags, progress text and one-shot UpdateEvents. initialize must run first: it sets the
 * lateinit reader, organization and permission manager, and opens the subscription container that
 * every later stream joins. Upgrade states move one active flag through setUpgradeFlags. Progress
 * at 99 percent hands over to a timed reboot countdown.
 */
package com.nortafen.smartreader.ui.upgrade

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.pairing.ReaderPairing
import app.events.Logger
import app.permissions.PermissionManager
import app.permissions.PermissionManager.PermissionResult
import com.nortafen.bluekey.BR
import com.nortafen.bluekey.R
import com.nortafen.sdk.commercial.model.UpgradeSession
import com.nortafen.sdk.commercial.network.admin.values.Organization
import com.nortafen.sdk.common.sync.SyncResult
import com.nortafen.smartreader.credentials.StringResolver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlin.math.roundToInt

class UpdateReaderViewModel(private val readerService: ReaderPairing, resManager: StringResolver) : BaseObservable() {

    private val brandName: String = resManager.getString(R.string.reader_brand_name)

    private val updatingTitle: String = resManager.getString(R.string.updating_reader_activity_title)
    private val successTitle: String = resManager.getString(R.string.update_success_activity_title)
    val icon: Drawable = resManager.getDrawable(R.drawable.enrollment)
    private val downloadText: String = resManager.getString(R.string.reader_upgrade_download_text)
    val startInstructions: String =
        resManager.getFormattedString(R.string.upgrade_start_instructions, brandName)

    private val minutesSuffix: String = resManager.getString(R.string.minutes_suffix)
    private val secondsPrefix: String = resManager.getString(R.string.seconds_prefix)
    private val calculatingText: String = resManager.getString(R.string.calculating_remaining_time)
    private val estimatedTimeText: String = resManager.getString(R.string.estimated_time_remaining)

    val rebootInstructions: String =
        resManager.getString(R.string.upgrade_reader_reboot_instructions)
    val rebootMessage: String =
        resManager.getFormattedString(R.string.reader_reboot_message, brandName)

    /**
     * Fixed at the download text; nothing here changes it afterwards.
     */
    val statusText: String = downloadText

    /**
     * These phase flags are read by the layout and are only written together in setUpgradeFlags,
     * which resets every flag it is not given to false.
     */
    var firmwareDownloaded: Boolean = false
        private set
    var updateStarted: Boolean = false
        private set
    var rebooting: Boolean = false
        private set
    var notifiedServer: Boolean = false
        private set
    /**
     * Stays true until the first setUpgradeFlags call, because that call defaults initial to
     * false.
     */
    var initial: Boolean = true
        private set

    @get:Bindable
    var progressPercent: Int = 0
        private set
    @get:Bindable
    var percentText: String = "0"
        private set
    @get:Bindable
    var remainingTimeText: String = ""
        private set

    /**
     * Starts at -1, so the first countdown value of 0 or more passes the filter. It is never
     * reset, so a later countdown shows only values above the highest one already shown.
     */
    private var previousPercentage: Int = -1

    /**
     * These are assigned only in initialize. Reading them earlier, for example in
     * subscribeReaderUpdates, throws UninitializedPropertyAccessException.
     */
    private lateinit var readerId: UUID
    private lateinit var organization: Organization
    private lateinit var permissionManager: PermissionManager

    private var deviceVersion: String = ""

    /**
     * Replaced in initialize, and it collects the permission, upgrade, version-fetch and countdown
     * subscriptions so that dispose can cancel them together.
     */
    private var disposables = CompositeDisposable()

    /**
     * Stays null until the BEGUN state. While it is null, formatRemainingTime treats elapsed time
     * as 0, which gives an empty estimate.
     */
    private var transferTracker: ElapsedTimer? = null

    private val updateSubject = PublishSubject.create<UpdateEvent>()
    /**
     * hide() exposes the stream without letting callers cast it back and push events. An onError
     * on the subject ends it, and no further events reach subscribers after that.
     */
    val updateEvents: Observable<UpdateEvent> = updateSubject.hide()

    /**
     * Shows the estimate heading once a non-empty remaining time exists, and the calculating text
     * before that. It is refreshed through BR.remainingLabel in onProgress.
     */
    @Bindable
    fun getRemainingLabel(): String =
            if (remainingTimeText.isNotEmpty()) estimatedTimeText else calculatingText

    sealed class UpdateEvent {
        object PermissionGranted : UpdateEvent()
        object PermissionDenied : UpdateEvent()
        data class UpdateTitle(val title: String) : UpdateEvent()
        data class UpgradeComplete(val deviceVersion: String) : UpdateEvent()
    }

    fun initialize(readerId: UUID, organization: Organization, permissionManager: PermissionManager) {
        this.readerId = readerId
        this.organization = organization
        this.permissionManager = permissionManager
        // A fresh container means a second initialize starts without the earlier subscriptions.
        // Those are not cleared here, though.
        disposables = CompositeDisposable()

        subscribePermissions()
    }


    /**
     * Sends whatever version fetchReaderVersion stored. Before that fetch it sends an empty
     * string.
     */
    fun postDeviceVersion() {
        updateSubject.onNext(UpdateEvent.UpgradeComplete(deviceVersion))
    }

    fun dispose() {
        this.transferTracker = null
        this.disposables.clear()
    }

    @SuppressLint("MissingPermission")
    fun subscribeReaderUpdates() {

        // dispose() only clears the container and does not dispose it, so a new one is created
        // here only after disposal has happened elsewhere.
        if (disposables.isDisposed) disposables = CompositeDisposable()

        // A session with no value ends the stream with an error, which is logged and passed on to
        // the screen through updateEvents.
        readerService.getReaderById(organization, readerId)
                .concatMap { t: SyncResult<UpgradeSession> ->
                    t.value
                        ?.run {
                            // Percent updates come back through the listener callbacks, while
                            // upgrade states come through this returned stream. concatMap runs one
                            // upgrade stream per session result, in order.
                            readerService.upgradeReader(this, readerUpgradeListener)
                        } ?: throw IllegalAccessException("Reader data not found")
                }
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread())
                .subscribeBy(
                    onError = {
                        Logger.error("Upgrade reader error: ${it.message}")
                        updateSubject.onError(it)
                    },
                    onNext = {
                        dispatchUpgradeState(it)
                    }
                )
                .addTo(disposables)
    }


    /**
     * Every state except PROGRESS is logged by name. States not matched below cause no change.
     */
    private fun dispatchUpgradeState(state: UpgradeSession.UpgradeEvent) {
        if (state != UpgradeSession.UpgradeEvent.PROGRESS) {
            Logger.info("ReaderUpgrade State: ${state.name}")
        }

        when (state) {
            UpgradeSession.UpgradeEvent.BEGUN -> beginUpgrade()
            UpgradeSession.UpgradeEvent.NOTIFIED_SERVER -> fetchReaderVersion()
            // Download completion clears the updating flag and the initial flag in the same call.
            UpgradeSession.UpgradeEvent.FIRMWARE_DOWNLOADED -> setUpgradeFlags(initial = false, downloaded = true)
            else -> {}
        }
    }

    /**
     * The timer starts at BEGUN, so later time estimates measure only from the point the upgrade
     * began.
     */
    private fun beginUpgrade() {
        transferTracker = ElapsedTimer()
        transferTracker?.start()
        updateSubject.onNext(UpdateEvent.UpdateTitle(updatingTitle))
        setUpgradeFlags(updating = true)
    }

    private val readerUpgradeListener = object : ReaderPairing.UpgradeListener {

        // Fills the percent, the time text and the label, then notifies all three bindings so the
        // progress bar and its captions refresh together.
        override fun onProgress(percentage: Int) {
            progressPercent = percentage
            remainingLabel = estimatedTimeText
            remainingTimeText = formatRemainingTime(percentage)
            notifyPropertyChanged(BR.progressPercent)
            notifyPropertyChanged(BR.remainingTimeText)
            notifyPropertyChanged(BR.remainingLabel)
        }
    }

    /**
     * Estimates the remaining time from the elapsed time and the fraction done. With 30000 ms
     * elapsed at 25 percent: 30000/0.25 − 30000 = 90000 ms, which is 90 s. That gives minutes = 1
     * and seconds = 30, so the result is "1" plus the minutes suffix, followed by "30" plus the
     * seconds text.
     */
    private fun formatRemainingTime(percentage: Int): String {

        when (percentage) {
            0 -> return ""
            // Reaching 99 percent starts the reboot phase and clears the estimate text. A later 99
            // callback would start another countdown.
            99 -> beginRebooting()
                .let { return@formatRemainingTime "" }
        }

        val elapsed = transferTracker?.elapsedMillis()?.toDouble() ?: 0.0
        val rate = percentage.toDouble() / 100
        // At 100 percent the remaining time comes out as 0, so both parts are skipped and the text
        // is empty.
        val totalSeconds = ((elapsed / rate) - elapsed) / 1000
        val seconds = totalSeconds.rem(60)
        val minutes = floor(totalSeconds / 60).toInt()
        var remaining = if (minutes != 0) "$minutes${minutesSuffix}" else ""
        remaining += if (seconds != 0.0) "${seconds.roundToInt()}${secondsPrefix}" else ""

        return remaining
    }

    private var remainingLabel: String? = null

    private fun beginRebooting() {

        startRebootCountdown()

        setUpgradeFlags(rebooting = true)
    }

    /**
     * Each call leaves only the named flags true and resets the rest to false. notifyChange then
     * refreshes every binding rather than just one property ID.
     */
    private fun setUpgradeFlags(
        downloaded: Boolean = false,
        updating: Boolean = false,
        rebooting: Boolean = false,
        notified: Boolean = false,
        initial: Boolean = false
    ) {
        this.firmwareDownloaded = downloaded
        this.updateStarted = updating
        this.rebooting = rebooting
        this.notifiedServer = notified
        this.initial = initial

        notifyChange()
    }

    private fun startRebootCountdown() {

        // The countdown length in ticks. Each tick is one second.
        val rebootSeconds = 42L

        // The first value arrives without delay, and the values run from 1 to 42. Each one becomes
        // a share of 42: 1 gives 2, 21 gives 50, and 42 gives 100.
        val rebootEmitter =
            Observable.intervalRange(1, rebootSeconds, 0, 1, TimeUnit.SECONDS)
                .concatMap { elapsed ->
                    val percentComplete = elapsed.calculatePercentage(rebootSeconds)
                    Observable.just(percentComplete)
                }
                .filter { update ->
                    update > previousPercentage
                }

        rebootEmitter.subscribeBy(
            onError = { Logger.debug("RebootTimer error: $it") },
            onComplete = { Logger.debug("RebootTimer Completed") },
            onNext = {
                if (it > previousPercentage) {
                    previousPercentage = it
                    percentText = "$it%"
                    notifyPropertyChanged(BR.percentText)
                }
            }
        ).addTo(disposables)
    }


    /**
     * Truncates toward zero, so 1/42 × 100 = 2.38 becomes 2.
     */
    private fun Long.calculatePercentage(maximum: Long) = ((this.toDouble() / maximum) * 100).toInt()


    private fun fetchReaderVersion() {

        // Runs after the server has been notified. It prefers targetVersion, falls back to
        // version, and uses an empty string when the session has neither.
        readerService.getReaderById(organization, readerId)
            .observeOn(mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { Logger.error("UpdateReaderViewModel getReader failed") },
                onNext = {
                    deviceVersion = it.value?.targetVersion
                        ?: it.value?.version
                                ?: ""
                    updateSubject.onNext(UpdateEvent.UpdateTitle(successTitle))

                    setUpgradeFlags(notified = true)
                }
            ).addTo(disposables)
    }

    private fun subscribePermissions() {

        val linked = permissionManager.permissionEvents
            .subscribeBy(
                onError = { Logger.error("Permission Subscription error: ${it.message}") },
                onNext = { handlePermissionStatus(it) }
            )
        disposables.add(linked)
    }

    /**
     * Rationale is handled the same as Denied. Any other result is ignored.
     */
    private fun handlePermissionStatus(status: PermissionResult) = when (status) {
        is PermissionResult.Granted -> postPermissionGranted()
        is PermissionResult.Rationale,
        is PermissionResult.Denied -> postPermissionDenied()
        else -> {}
    }

    private fun postPermissionDenied() =
        updateSubject.onNext(UpdateEvent.PermissionDenied)

    /**
     * Permission events that report a grant start a new upgrade subscription each time.
     */
    private fun postPermissionGranted() {
        updateSubject.onNext(UpdateEvent.PermissionGranted)
        subscribeReaderUpdates()
    }
}
