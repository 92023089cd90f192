/*
 * Runs the compatibility check as one Rx chain and hands each result to a subclass, together with
 * whether a result was handled before. startCompatibilityCheck either refreshes the stored
 * compatibility data or skips the refresh, then reads the data, builds a CapabilityCheck and
 * evaluates it. stopChecking disposes the running chain. A shared preference flag records that a
 * result was delivered.
 */
package app.compatibility.ui

import android.content.SharedPreferences
import app.compat.DeviceCompatibilityScheduler
import app.compatibility.CapabilityCheck
import app.compatibility.CompatibilityResult
import app.events.log
import com.nortafen.common.compatibility.bluetooth.BleDevice
import com.nortafen.sdk.common.compat.model.DeviceCompatibilityInfo
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

private const val COMPAT_DIALOG_SHOWN_KEY = "COMPAT_DIALOG_SHOWN_KEY"

abstract class BaseCompatibilityHandler
{
    private val compatibilityService: DeviceCompatibilityScheduler
    private val sharedPreferences: SharedPreferences
    private val bleDevice: BleDevice

    // Holds the most recent subscription so stopChecking can cancel it.
    private var disposable: Disposable? = null

    constructor(
        compatibilityService: DeviceCompatibilityScheduler,
        bleDevice: BleDevice,
        sharedPreferences: SharedPreferences
    )
    {
        this.compatibilityService = compatibilityService
        this.bleDevice = bleDevice
        this.sharedPreferences = sharedPreferences
    }

    abstract fun handleCapability(
        capability: CompatibilityResult,
        capabilityDialogPreviouslyShown: Boolean
    )

    open fun startCompatibilityCheck()
    {
        // Any failure before the check is built, whether in the override query, the refresh, the
        // fetch or createCheck, is replaced by a check with serverAvailable false. That check ends
        // as UNKNOWN_SERVER unless Bluetooth is unknown or unavailable. Only errors from
        // determineCompatibility reach onError.
        disposable = compatibilityService
            .isOverrideEnabled()
            //Refresh the compatibility data unless an override is enabled, then read it
            .flatMapCompletable { override -> chooseCheckSource(override) }
            .andThen(compatibilityService.fetchCompatibility())
            .map { flags -> createCheck(flags) }
            .onErrorResumeNext { error -> fallbackCheck(error) }
            .flatMap { check -> runCheck(check) }
            .subscribeBy(
                onError   = { t -> onError(t) },
                onSuccess = { result -> onSuccess(result) }
            )
    }

    open fun stopChecking()
    {
        disposable?.dispose()
    }

    private fun onError(e: Throwable)
    {
        e.log()
    }

    private fun onSuccess(capability: CompatibilityResult)
    {
        // Reads the flag before setting it, so the first result delivered sees false and every
        // later one sees true, whatever the result was.
        handleCapability(capability, sharedPreferences.getBoolean(COMPAT_DIALOG_SHOWN_KEY, false))
        sharedPreferences.edit().putBoolean(COMPAT_DIALOG_SHOWN_KEY, true).apply()
    }

    private fun chooseCheckSource(isOverride: Boolean): CompletableSource
    {
        return if (!isOverride)
        {
            compatibilityService.updateCompatibility()
        }
        else
        {
            Completable.complete()
        }
    }

    private fun createCheck(flags: DeviceCompatibilityInfo): CapabilityCheck
    {
        return CapabilityCheck(true, flags, bleDevice)
    }

    private fun fallbackCheck(e: Throwable): Single<CapabilityCheck>
    {
        return Single.just(CapabilityCheck(false, null, bleDevice))
    }

    private fun runCheck(check: CapabilityCheck): Single<CompatibilityResult>
    {
        return check.determineCompatibility()
    }
}
