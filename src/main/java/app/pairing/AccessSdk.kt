/*
 * Exposes SDK services through a process-wide entry point that must be initialized before any
 * getter is used. initialize creates one SdkInitializer, which copies legacy account data, builds
 * the component, stores its Services, and then runs an asynchronous chain: optional pending-token
 * registration, compatibility scheduling, then the public certificate fetch. Each static getter
 * reads from the stored Services and throws the shared not-initialized error if nothing is set up
 * yet. When the chain completes, the advertising controller is registered for Bluetooth state
 * broadcasts.
 */
package app.pairing

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.compat.DeviceCompatibilityScheduler
import app.events.EventTags
import app.events.Logger
import app.sdk.model.Configuration
import com.nortafen.sdk.common.database.PermissionStore
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale

class AccessSdk {

    companion object {

        /**
         * Held in the companion, so one initializer serves the whole process; it stays null until
         * initialize is first called.
         */
        private var sdkInitializer: SdkInitializer? = null
        /**
         * One exception instance, created with the companion and thrown by every getter and by the
         * services property.
         */
        private val notInitializedError =
            IllegalStateException("You must call AccessSdk.initialize before attempting to access services")

        /**
         * A null initializer and unassigned Services end in the same error: the elvis covers the
         * first, and the services getter throws for the second.
         */
        @JvmStatic
        fun getAdvertisingService(): AdvertisingController = sdkInitializer?.services?.advertisingService
            ?: throw notInitializedError

        fun getCompatibilityService(): DeviceCompatibilityScheduler = sdkInitializer?.services?.compatibilityService
            ?: throw notInitializedError

        @JvmStatic
        fun getDeviceCredentialService(): PushTokenRegistrar = sdkInitializer?.services?.deviceCredentialService
            ?: throw notInitializedError

        @JvmStatic
        fun initialize(configuration: Configuration) {
            // Only the first configuration is used; a later call with another configuration reuses
            // the existing initializer, whose initialize returns early once Services exist.
            if (sdkInitializer == null) {
                sdkInitializer = SdkInitializer(configuration)
            }

            sdkInitializer?.initialize()
        }

        @JvmStatic
        fun getReaderService(): ReaderPairing = sdkInitializer?.services?.readerService
            ?: throw notInitializedError
    }

    /**
     * Holds the service instances produced by the built component; the initializer stores one and
     * every getter reads from it.
     */
    class Services(
        val deviceCredentialService: PushTokenRegistrar,
        val readerService: ReaderPairing,
        val advertisingService: AdvertisingController,
        val unikeyDatabase: PermissionStore,
        val compatibilityService: DeviceCompatibilityScheduler
    )

    /**
     * Builds the SDK services for a configuration and keeps them once initialized.
     */
    internal class SdkInitializer internal constructor(private val configuration: Configuration) {
        /**
         * Supplies the token source for the component: the build serial, uppercased with the root
         * locale so the result does not vary with the device language.
         */
        object SerialNumberProvider : () -> String {
            @SuppressLint("MissingPermission", "HardwareIds")
            override fun invoke(): String {
                return Build.SERIAL.toUpperCase(Locale.ROOT)
            }
        }

        /**
         * Serves as the onError handler of the init chain, so a failure is logged instead of being
         * thrown from subscribe.
         */
        object InitErrorLogger : (Throwable) -> Unit {
            override fun invoke(error: Throwable) {
                Logger.info(EventTags.ROOT, "SDK failed to initialize: ${error.message}")
            }
        }

        /**
         * Assigned in initialize from the component's settings; the chain builders and the
         * receiver registration read it directly and run only after that assignment.
         */
        private lateinit var _services: Services

        val services: Services
            get() {
                if (!::_services.isInitialized) throw notInitializedError
                return _services
            }

        /**
         * When the override is on, nothing changes; otherwise the configuration flag picks enable
         * or disable. Example: override false and flag true returns the enableScheduling
         * completable.
         */
        private fun createCompatibilityChain(): io.reactivex.Completable = _services
            .compatibilityService
            .isOverrideEnabled()
            .flatMapCompletable { result ->
                when {
                    result -> io.reactivex.Completable.complete()
                    configuration.isCompatibilitySchedulingEnabled -> _services
                        .compatibilityService
                        .enableScheduling()
                    else -> {
                        _services
                            .compatibilityService
                            .disableScheduling()
                        io.reactivex.Completable.complete()
                    }
                }
            }
            .doOnComplete { Logger.debug("AccessSdk", "SDK compatibility scheduling successful") }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())


        /**
         * Invokes the component's config supplier on the io scheduler; an error is logged here and
         * still propagates, ending the init chain before its success block.
         */
        private fun fetchPublicCertificate(sdkComponent: SdkComponent) = sdkComponent
            .sdkConfig
            .invoke()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnError { e -> Logger.error(EventTags.ROOT, e, "Failed to fetch public certificate") }

        /**
         * Passes the application context, so the component is tied to the application's lifetime
         * rather than to the caller's context.
         */
        @SuppressLint("HardwareIds")
        private fun buildSdkComponent(): SdkComponent = AppComponentImpl
            .builder()
            .setContext(configuration.context.applicationContext)
            .setConfig(configuration)
            .setSettings(configuration.applicationInfo)
            .setTokenProvider(SerialNumberProvider)
            .build()

        /**
         * Retries the registration of a pending notification token and logs the outcome.
         */
        private fun registerPendingToken(deviceCredentialService: PushTokenRegistrar) = deviceCredentialService
            .retryPendingRegistration()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnComplete { Logger.info(EventTags.TAG_PUSH, "Pending notification token registration complete") }
            .doOnError { e -> Logger.error(EventTags.TAG_RECEIVED, e, "Failed to register pending notification token") }

        /**
         * Returns the name of the legacy preferences file for the configured base URL,
         * or an empty string if there is none.
         */
        private fun getPreferencesName(): String {
            val baseUrl = configuration.applicationInfo.baseUrl
            if (!baseUrl.contains("ntk")) return ""

            // Staging is checked before production, so a URL containing both markers gets the name
            // ending in .staging_preferences; one with only the production marker ends in
            // _preferences.
            val suffix = when {
                baseUrl.contains("stg") -> ".staging_preferences"
                baseUrl.contains("prd") -> "_preferences"
                else -> ""
            }

            // A URL with the first marker but neither environment marker is logged as an alert and
            // treated as having no legacy file, so restoreAccountData skips the copy.
            if (suffix.isEmpty()) {
                Logger.alert("Invalid baseUrl: $baseUrl")
                return ""
            }

            return "io.bluepass.bluepass$suffix"
        }

        private fun loadAccountData(sharedPreferencesName: String): String? {
            val sharedPreferences = configuration.context.applicationContext.getSharedPreferences(
                sharedPreferencesName,
                Context.MODE_PRIVATE
            )
            // Returns null when the key is absent, which restoreAccountData treats as no data.
            return sharedPreferences.getString("com.nortafen.android.commercial.service.ACCOUNT_DATA_KEY", null)
        }

        /**
         * Copies stored account data from the legacy preferences into the SDK's preferences.
         */
        private fun restoreAccountData() {
            val sharedPreferencesName = getPreferencesName()
            if (sharedPreferencesName.isEmpty()) return

            val accountData = loadAccountData(sharedPreferencesName) ?: return
            // Missing and empty values both stop here, so saveAccountData only ever receives
            // non-empty data.
            if (accountData.isEmpty()) return

            saveAccountData(accountData)
        }

        private fun saveAccountData(accountData: String) {
            val sharedPreferences = configuration.context.applicationContext.getSharedPreferences(
                "com.nortafen.USER_PREFS",
                Context.MODE_PRIVATE
            )

            // Writes under the same key in the SDK's own file; apply updates the in-memory
            // preferences at once and writes to disk asynchronously, so initialize is not blocked.
            sharedPreferences.edit()
                .putString("com.nortafen.android.commercial.service.ACCOUNT_DATA_KEY", accountData)
                .apply()
        }

        /**
         * Restores account data, builds the SDK component and its services, then chains
         * compatibility scheduling, the public certificate fetch and, if a notification token
         * is pending, its registration.
         */
        @SuppressLint("CheckResult")
        fun initialize() {
            // A call after Services are assigned returns early, so the chain and the receiver
            // registration start at most once per initializer.
            if (::_services.isInitialized) {
                Logger.info(EventTags.ROOT, "SDK already initialized")
                return
            }

            // Runs before the component is built, so the copied account data is stored before any
            // service is created.
            restoreAccountData()

            // Holds the chain's subscription; doFinally disposes it when the chain ends, whether
            // it completes or fails.
            val disposeBag = io.reactivex.disposables.CompositeDisposable()

            Logger.info(EventTags.ROOT, "SDK initialization started...")

            val sdkComponent = buildSdkComponent()
            // The component's settings value is the Services instance that every getter returns
            // from here on.
            _services = sdkComponent.settings

            val deviceCredentialService = _services
                .deviceCredentialService
                .also {
                    when {
                        // A registered device opens the permission database immediately; an
                        // unregistered one leaves it unopened.
                        it.isDeviceRegistered ->
                            _services
                                .unikeyDatabase
                                .openDatabase()
                    }
                }

            createCompatibilityChain().let { compatiblityCompletable ->
                val certCompletable = fetchPublicCertificate(sdkComponent)

                Logger.info(
                    EventTags.TAG_TOKEN,
                    "Token available during initialization: ${deviceCredentialService.hasPendingToken()}"
                )

                // With a pending token the order is registration, then compatibility, then
                // certificate; otherwise only the last two run. andThen subscribes each step after
                // the previous one completes, so a failing step skips the rest.
                val sdkCompletable = when {
                    deviceCredentialService.hasPendingToken() ->
                        registerPendingToken(deviceCredentialService)
                            .andThen(compatiblityCompletable)
                            .andThen(certCompletable)
                    else -> compatiblityCompletable.andThen(certCompletable)
                }.doFinally { disposeBag.dispose() }

                // The success block logs completion and registers the receiver; errors go to
                // InitErrorLogger, so a failed chain leaves the receiver unregistered.
                sdkCompletable
                    .subscribeBy(
                        InitErrorLogger
                    ) {
                        Logger.info(EventTags.ROOT, "SDK initialization complete")
                        registerStateReceiver()
                    }
                    .addTo(disposeBag)
            }
        }

        /**
         * Registers the advertising controller for adapter state changes on the configuration's
         * context, so it can pause and resume advertising.
         */
        private fun registerStateReceiver() {
            configuration
                .context
                .registerReceiver(_services.advertisingService, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        }
    }
}
