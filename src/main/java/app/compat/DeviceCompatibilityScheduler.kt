/*
 * Wraps the device compatibility use case and its scheduler in Rx streams tied to one device
 * model. It adds a persisted override flag that blocks automatic updates and rescheduling while it
 * is set. Writing compatibility by hand saves the flag and cancels scheduling, and resetting
 * clears stored device info and then the flag. Each public stream subscribes on the IO scheduler
 * and delivers on the Android main thread. Construction fetches compatibility once at once and
 * hands the result to the Bluetooth callbacks.
 */
package app.compat

import app.events.Logger
import com.nortafen.sdk.common.compat.ScheduleParams
import com.nortafen.sdk.common.compat.model.DeviceCompatibilityInfo
import com.nortafen.sdk.common.compat.model.DeviceModel
import com.nortafen.sdk.common.compatibility.usecase.DeviceCompatibilityUseCase
import com.nortafen.sdk.common.compatibility.usecase.Scheduler
import com.nortafen.sdk.common.sync.ClearableDataSource
import com.nortafen.sdk.support.bluetooth.service.BluetoothCallbacks
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.time.Duration

class DeviceCompatibilityScheduler(
  private val deviceModel: DeviceModel,
  private val compatibilityUseCase: DeviceCompatibilityUseCase,
  private val scheduleUseCase: Scheduler,
  private val overrideDataStore: ClearableDataSource<Boolean>,
  bluetoothServiceClient: BluetoothCallbacks
) {

  /**
   * The fetch runs asynchronously, so the info log is written when the request starts, not when it
   * ends. The catch covers only errors thrown while subscribing, since errors in the stream go to
   * onError.
   */
  init {
    try {
      fetchCompatibility().subscribeBy(
          onError = Logger::error,
          onSuccess = bluetoothServiceClient::onSettingsChanged
      )

      Logger.info("Updating bluetooth service with device compatibility data")
    } catch (exception: Throwable) {
      Logger.error(exception)
    }
  }

  /**
   * When the override flag is set, this fails with an error instead of writing, so a value set by
   * hand is not replaced by stored device data.
   */
  private fun updateUnlessOverridden(isOverridden: Boolean) =
      if (isOverridden) IllegalStateException("You must reset the override to update compatibility")
          .also(Logger::error)
          .let { Completable.error(it) }
      else compatibilityUseCase.storeDevice(deviceModel)

  private fun enableUnlessOverridden(enable: Boolean, intervalMs: Long, isOverridden: Boolean) =
      if (isOverridden) IllegalStateException("You must reset the override to re-enable scheduling")
          .also(Logger::error)
          .let { Completable.error(it) }
      else scheduleUpdates(enable, intervalMs)

  /**
   * Wrapping in create delays the cancel and schedule until subscription, so nothing happens if
   * the caller never subscribes.
   */
  private fun scheduleUpdates(enable: Boolean, intervalMs: Long) =
      Completable.create { startScheduling(enable, intervalMs, it) }

  private fun startScheduling(
    enable: Boolean,
    intervalMs: Long,
    emitter: CompletableEmitter
  ) {
    val scheduleParams = ScheduleParams(
        ScheduleParams.IntervalType.PERIODIC,
        !enable,
        Duration.ofMillis(intervalMs)
    )

    // Cancelling first replaces any earlier schedule instead of adding a second one.
    scheduleUseCase.apply {
      cancel()
      schedule(scheduleParams)
    }

    Logger.debug("Compatibility scheduling has been enabled")
    emitter.onComplete()
  }

  fun disableScheduling() {
    scheduleUseCase.cancel()
    Logger.debug("Compatibility scheduling has been disabled")
  }

  /**
   * The interval defaults to one day, which is 86,400,000 ms. This fails with an error when the
   * override is set.
   */
  fun enableScheduling(
    enable: Boolean = true,
    intervalMs: Long = Duration.ofDays(1).toMillis()
  ) = isOverrideEnabled()
      .flatMapCompletable { enableUnlessOverridden(enable, intervalMs, it) }
      .compose(completableTransformer)

  fun fetchCompatibility(): Single<DeviceCompatibilityInfo> = compatibilityUseCase
      .fetchCompatibility(deviceModel)
      .compose(singleTransformer())

  /**
   * A store with no value counts as not overridden and yields false.
   */
  fun isOverrideEnabled(): Single<Boolean> = overrideDataStore
      .get()
      .defaultIfEmpty(false)
      .toSingle()
      .compose(singleTransformer())

  /**
   * The flag is saved only after the update completes. doOnComplete sits after the scheduler
   * transform, so disableScheduling runs on the main thread.
   */
  fun updateDeviceCompatibility(deviceCompatibilityInfo: DeviceCompatibilityInfo): Completable {
    return compatibilityUseCase.updateCompatibility(deviceModel, deviceCompatibilityInfo)
        .andThen(overrideDataStore.save(true))
        .compose(completableTransformer)
        .doOnComplete(::onOverwritten)
  }

  private fun onOverwritten() {
    Logger.debug("Compatibility has been overwritten")
    disableScheduling()
  }

  /**
   * Completable.create delays clearing the flag until clearDeviceInfo has completed. logReset
   * comes before the transform, so it runs on the IO thread.
   */
  fun resetCompatibility(): Completable {
    return compatibilityUseCase.clearDeviceInfo()
        .andThen(Completable.create(::clearOverride))
        .doOnComplete(::logReset)
        .compose(completableTransformer)
  }

  private fun clearOverride(emitter: CompletableEmitter) {
    overrideDataStore.clear()
    emitter.onComplete()
  }

  private fun logReset() {
    Logger.debug("Compatibility has been reset")
  }

  fun updateCompatibility(): Completable = isOverrideEnabled()
      .flatMapCompletable { updateUnlessOverridden(it) }
      .compose(completableTransformer)

  private fun Completable.applySchedulers(): Completable = subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())

  private fun <T> Single<T>.applySchedulers(): Single<T> = subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())

  private fun <T> singleTransformer() = SingleTransformer<T, T> { it.applySchedulers() }

  private val completableTransformer get() = CompletableTransformer { it.applySchedulers() }
}
