/*
 * Loads a device's compatibility info from the scheduler when a view attaches, shows it as
 * editable settings, writes edited settings back and resets them to defaults. Each chain does its
 * scheduler work on the io thread, delivers results on the main thread, and adds its subscription
 * to one CompositeDisposable that detachView disposes. The last loaded info is cached and is the
 * base that saves copy from, so a load must finish before a save. saveSettings and resetSettings
 * need an attached view.
 */
package com.nortafen.common.compatibility.bluetooth.ui.settings

import app.compat.DeviceCompatibilityScheduler
import app.core.common.util.check.Checks
import app.events.Logger
import com.nortafen.sdk.common.compat.model.DeviceCompatibilityInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class CompatibilitySettingsPresenterImpl (
    private val compatibilityService: DeviceCompatibilityScheduler
) : CompatibilitySettingsPresenter {

    private var view: CompatibilitySettingsView? = null
    private val disposables = CompositeDisposable()
    /**
     * Set only by applyCompatibilityInfo after a successful load. toCompatibilityInfo copies from
     * it, so a save before any load ends in the update error.
     */
    private lateinit var compatibilityInfo: DeviceCompatibilityInfo

    override fun attachView(view: CompatibilitySettingsView) {
        this.view = view
        // doOnSubscribe turns the spinner on before the fetch starts; both outcomes turn it off
        // again, through applyCompatibilityInfo or handleFailure.
        compatibilityService.fetchCompatibility()
            .compose { single ->
                single
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .doOnSubscribe { view.setLoading(true) }
            .subscribeBy(
                onError = { handleFailure(it, view::showFetchError) },
                onSuccess = { applyCompatibilityInfo(it) }
            )
            .also { disposables.add(it) }
    }

    override fun detachView() {
        disposables.dispose()

        view = null
    }

    override fun saveSettings(compatibilitySettings: CompatibilitySettings) {
        // This check requires only an attached view; it does not check that info has been loaded.
        Checks.checkState(view != null, IllegalStateException(
            "Compatibility settings must be loaded first")
        )

        // defer builds the update at subscription time, so a missing cached info fails inside the
        // chain and reaches onError instead of throwing out of saveSettings.
        Completable.defer { compatibilityService.updateDeviceCompatibility(toCompatibilityInfo(compatibilitySettings)) }
            .compose { completable ->
                completable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .doOnSubscribe { requireView().setLoading(true) }
            .subscribeBy(
                onError = { handleFailure(it, requireView()::showUpdateError) },
                onComplete = { hideLoading(requireView()::showUpdateSuccess) }
            )
            .also { disposables.add(it) }
    }

    override fun resetSettings() {
        Checks.checkState(view != null, IllegalStateException(
            "Compatibility settings must be loaded first")
        )

        // Runs reset, then disabling scheduling, then update, then a fresh fetch, each only after
        // the previous step completes. defer keeps updateCompatibility and fetchCompatibility from
        // being called while the chain is being built. The result refreshes the cache and the
        // view.
        compatibilityService.resetCompatibility()
            .andThen(compatibilityService.enableScheduling(false))
            .andThen(Completable.defer { compatibilityService.updateCompatibility() })
            .andThen(Single.defer { compatibilityService.fetchCompatibility() })
            .compose { single ->
                single
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .doOnSubscribe { requireView().setLoading(true) }
            .subscribeBy(
                onError = { handleFailure(it, requireView()::showResetError) },
                onSuccess = { applyCompatibilityInfo(it, requireView()::showResetSuccess) }
            )
            .also { disposables.add(it) }
    }

    private fun requireView() = checkNotNull(view)

    /**
     * Copies the cached info and overrides three fields. Example: compatibility mode on, arcLevel
     * 5 and speed limit off give antennaOffset 0, hasSlowModeLimitation true and
     * responseMtuMaxBytes 0.
     */
    private fun toCompatibilityInfo(settings: CompatibilitySettings)
            = compatibilityInfo.copy(
        antennaOffset = if (settings.compatibilityModeEnabled) 0 else settings.arcLevel,
        responseMtuMaxBytes = if (settings.limitTransferSpeedEnabled) {
            settings.maxTxBytes
        } else {
            0
        },
        hasSlowModeLimitation = settings.compatibilityModeEnabled
    )

    /**
     * Maps info back to settings. Example: slow mode off, antennaOffset 3 and responseMtuSet false
     * give arcLevel 3 and maxTxBytes 230.
     */
    private fun toCompatibilitySettings(info: DeviceCompatibilityInfo)
            = CompatibilitySettings(
        compatibilityModeEnabled = info.hasSlowModeLimitation,
        limitTransferSpeedEnabled = info.responseMtuSet,
        arcLevel = if (info.hasSlowModeLimitation) 0 else info.antennaOffset,
        maxTxBytes = if (info.responseMtuSet) info.responseMtuMaxBytes else 230
    )

    private fun applyCompatibilityInfo(
        info: DeviceCompatibilityInfo, onDone: (() -> Unit)? = null
    ) {
        // The optional success callback runs before the cache is set and the settings are shown.
        hideLoading(onDone)

        compatibilityInfo = info

        requireView().showSettings(toCompatibilitySettings(info))
    }

    private fun hideLoading(onDone: (() -> Unit)? = null) {
        requireView().setLoading(false)

        onDone?.invoke()
    }

    /**
     * Logs the error, turns the spinner off, then shows the view's error for the operation that
     * failed.
     */
    private fun handleFailure(e: Throwable, onDone: () -> Unit) {
        Logger.logError(e)
        e.printStackTrace()
        requireView().setLoading(false)

        onDone.invoke()
    }
}
