/*
 * Activity that shows an intro screen, waits for the application's ttoFlowable stream to complete,
 * and only then injects its dependencies, starts the compatibility check, subscribes to permission
 * events and may ask for notification permission. Credentials come either from a token on the
 * clipboard or from the device's local credentials; the first non-empty list opens the
 * organization list and closes this task's activities. The initialized flag makes that setup run
 * once and also decides whether the menu and permission subscription exist. The permission
 * launcher must be registered in onCreate before start-up is triggered, because the success path
 * can launch it right away.
 */
package com.nortafen.smartreader.ui.walletmain

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.loader.app.LoaderManager
import com.nortafen.bluekey.R
import com.nortafen.sdk.common.sync.SyncResult
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential
import com.nortafen.smartreader.SmartReaderApplication
import com.nortafen.smartreader.binding.MainBinding
import com.nortafen.smartreader.credentials.CredentialManager
import com.nortafen.smartreader.ui.MainMenuHandler
import com.nortafen.smartreader.ui.MenuActions
import com.nortafen.smartreader.ui.ToastHelper
import com.nortafen.smartreader.ui.organizationlist.OrganizationListActivity
import com.nortafen.smartreader.ui.rx.loader.AsyncLoaderTransformer
import com.nortafen.smartreader.ui.rx.loader.LoaderInitializer
import com.nortafen.smartreader.ui.walletmain.CredentialPresenter.Status
import com.nortafen.smartreader.ui.walletmain.CredentialPresenter.CredentialView
import dagger.android.AndroidInjection
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.compat.DeviceCompatibilityScheduler
import app.pairing.AccessSdk
import app.events.EventTags
import app.events.Logger
import app.permissions.PermissionManager
import app.permissions.PermissionManager.PermissionResult
import app.permissions.PermissionManager.PermissionResult.Granted
import app.permissions.PermissionManager.PermissionResult.Rationale
import app.compatibility.ui.BluetoothWarningDialogFragment.BluetoothWarningListener
import app.compatibility.ui.UiCompatibilityHandler
import app.ui.extensions.addFragment
import c.c.b.k.dialog.ConfirmDialogFragment.AlertDialogListener

class MainActivity : AppCompatActivity(), CredentialView, BluetoothWarningListener, AlertDialogListener, MenuActions {
    /**
     * Read by onCreateOptionsMenu and onOptionsItemSelected; while null, no menu is inflated and
     * no item is handled here.
     */
    var menuHandler: MainMenuHandler? = null
        get() = field
    /**
     * While null, showGenericError and showNetworkError show nothing.
     */
    var messageDisplay: ToastHelper? = null
        get() = field
    /**
     * Read only in observeCompatibility, which runs after AndroidInjection.inject; reading it
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var compatibilityService: DeviceCompatibilityScheduler
    /**
     * Dereferenced with !! in onInitializeSuccess and onAlertAction, so it must be non-null there;
     * onStop checks for null first.
     */
    var presenter: UiCompatibilityHandler? = null
        get() = field
        set(value) {
            field = value
        }
    /**
     * Set to true once in onInitializeSuccess and never reset; gates the menu, the re-subscription
     * in onResume and the start-up call in onNewIntent.
     */
    private var initialized = false
        get() = field
        set(value) {
            field = value
        }

    /**
     * Serves both the notification request and the Bluetooth request; every result goes to
     * permissionManager.saveBatteryStatePermissions.
     */
    private lateinit var activityResultLauncher : ActivityResultLauncher<Array<String>>
    lateinit var permissionManager: PermissionManager
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: MainBinding by lazy {
        MainBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Holds only the permission-event subscription; onPause clears it, and onResume uses an empty
     * size to know it must subscribe again.
     */
    private val activeSubscriptions = io.reactivex.disposables.CompositeDisposable()

    companion object {

        /**
         * Starts [MainActivity] from the given activity.
         *
         * @param activity the activity used to start it
         */
        fun startMainActivity(activity: Activity) {
            val appIntent = Intent(activity, MainActivity::class.java)
            activity.startActivity(appIntent)
        }
    }

    /**
     * Routes the Maybe through AsyncLoaderTransformer, using this activity's LoaderManager and a
     * request keyed by loaderId, with forceReload passed on.
     */
    override fun <T> bindSingle(source: io.reactivex.Maybe<T>, @IdRes loaderId: Int, forceReload: Boolean): io.reactivex.Maybe<T> {
        return source.compose(
                AsyncLoaderTransformer(
                        this,
                        LoaderInitializer(LoaderManager.getInstance(this)),
                        LoaderInitializer.LoaderRequest(
                                loaderId,
                                forceReload
                        )
                )
        )
    }

    /**
     * Does nothing when the activity has no action bar; otherwise it shows the logo icon and sets
     * a null title.
     */
    private fun setActionBar(actionBar: ActionBar?) {
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setIcon(R.drawable.action_bar_logo)
            actionBar.title = null
        }
    }

    /**
     * Runs the source on the io scheduler and delivers on the main thread. Only an emission whose
     * value is a non-empty list reaches showHasCredentials. For example, a SyncResult holding an
     * empty list or a null value is dropped, and the intro returns when the stream ends. The
     * subscription lives in a local composite and not in activeSubscriptions, so onPause does not
     * cancel it.
     */
    private fun loadDeviceCredentials(deviceCredentials: io.reactivex.Observable<SyncResult<List<DeviceCredential>>>) {
        showProgress(true)
        val disposables = io.reactivex.disposables.CompositeDisposable()
        deviceCredentials
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retry(1L)
                .doFinally {
                    // Runs on completion, error or disposal, so the progress bar is always hidden
                    // when the stream ends.
                    disposables.dispose()
                    showProgress(false)
                }
                .filter { credentials -> credentials.value?.isNotEmpty() ?: false }
                .subscribeBy(onError = {
                    showProgress(false)
                    Logger.logError("Failed to get device credentials")
                    Toast.makeText(this, "Failed to get device credentials", Toast.LENGTH_LONG).show()
                }, onNext = {
                    showHasCredentials()
                })
                .addTo(disposables)
    }

    /**
     * A Rationale result asks for the Bluetooth permissions again through the launcher, and
     * Granted starts advertising. Any other result is ignored.
     */
    private fun handlePermissionEvent(permissionEvent: PermissionResult) {
        when (permissionEvent) {
            is Rationale -> {
                requestPermissions()
            }
            is Granted -> {
                AccessSdk.getAdvertisingService().startAdvertising()
            }
            else -> {
            }
        }
    }

    /**
     * Each call adds a new subscription to the application's start-up stream. The callers in
     * onCreate, onNewIntent and onResume discard the returned Disposable. If the stream completes
     * again, the initialized flag turns the later completions into no-ops.
     */
    private fun initSdk(): io.reactivex.disposables.Disposable {
        val sdkInitializedCompletable = (application as SmartReaderApplication).ttoFlowable
        return sdkInitializedCompletable
                .subscribeBy(onError = this::onInitializeFailed,
                        onComplete = this::onInitializeSuccess)
    }

    /**
     * The error toast goes through messageDisplay, so nothing is shown while that field is null.
     */
    private fun onInitializeFailed(e: Throwable) {
        Logger.logThrowable(e)
        showGenericError()
    }

    /**
     * The flag is set before any work, so a second completion cannot repeat the injection or the
     * subscriptions.
     */
    private fun onInitializeSuccess() {
        if (initialized) {
            return
        }
        initialized = true
        // Must come before the lines below, which read presenter, compatibilityService and
        // permissionManager.
        AndroidInjection.inject(this)
        // onCreateOptionsMenu returned false while uninitialized; this makes it run again so the
        // menu can now be inflated.
        invalidateOptionsMenu()
        presenter!!.startCompatibilityCheck()

        observeCompatibility()

        subscribePermissionEvents()

        // Each time the prompt is launched, permissionManager records it by raising its show
        // count.
        if (permissionManager.shouldRequestNotificationPermission(this)) {
            activityResultLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            permissionManager.incrementPostNotificationsShowCount()
        }
    }

    /**
     * Adds the subscription to activeSubscriptions, so it lasts only until the next onPause. An
     * error in the event stream is only logged as a warning.
     */
    private fun subscribePermissionEvents() {
        permissionManager.permissionEvents.subscribeBy(onError = { t ->
            Logger.logWarning(
                    t,
                    "unhandled error for permission event: "
            )
        }, onNext = {
            permissionEvent ->
            Logger.logDebug(
                    "permission event: $permissionEvent"
            )
            handlePermissionEvent(permissionEvent)
        }).addTo(activeSubscriptions)
    }

    @SuppressLint("CheckResult")
    private fun observeCompatibility() {
        val compatibilityCheck =
            compatibilityService.isOverrideEnabled()
                    .filter {
                        false
                    }
                    .flatMapCompletable {
                        compatibilityService.enableScheduling(enable = false)
                    }
        compatibilityCheck.subscribeBy(onError = { Logger.logThrowable(it) })
    }

    /**
     * The brand name is passed as the format argument of the intro_instructions string.
     */
    private fun showBrandIntro() {
        val brand = getString(R.string.brand_name)
        binding.checkEmailTextView.text = getString(R.string.intro_instructions, brand)
    }

    /**
     * The intro and the progress bar always have opposite visibility; INVISIBLE keeps each one's
     * layout space.
     */
    private fun showProgress(show: Boolean) {
        binding.introView.visibility = if (show) View.INVISIBLE else View.VISIBLE
        binding.progressBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * An empty clipboard token returns at once, before any progress is shown.
     */
    override fun onImportCredential() {
        val token = CredentialManager().parseTokenFromClipboard(this)
        if (token.isEmpty()) {
            return
        }
        loadDeviceCredentials(CredentialManager().registerDeviceCredentials(token))
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, so Back does not
     * return to the intro.
     */
    override fun showHasCredentials() {
        showProgress(false)
        OrganizationListActivity.start(this)
        finishAffinity()
    }

    override fun showGenericError() {
        if (messageDisplay != null) {
            messageDisplay!!.showToast(R.string.wtf_error_message)
        }
    }

    /**
     * Only this exact tag string stops the compatibility check and closes the activity; alerts
     * with other tags are ignored.
     */
    override fun onAlertAction(requestCode: Int, tag: String, data: Bundle?) {
        if ("DeviceCompatibility.COMPAT_DETECT_FAILURE_FRAGMENT_TAG" == tag) {
            presenter!!.stopChecking()
            finish()
        }
    }

    /**
     * Only asks the system to turn Bluetooth on; the activity stays open.
     */
    override fun onPositiveClick(dialog: DialogFragment) {
        val enable = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivity(enable)
    }

    override fun onNegativeClick(dialog: DialogFragment) {
        finish()
    }

    /**
     * Shows the credential error dialog that matches the given state.
     */
    override fun showStatus(state: Status) {
        Logger.logEvent(
                EventTags.DEFAULT_TOPIC,
                "displayCredentialError() called"
        )
        val missingCredentialErrorDialog = CredentialErrorDialog()
        val args = Bundle()
        // The state is turned into a string resource id here, before the dialog exists. For
        // example, Status.EXPIRED becomes expired_credential_error_dialog_message, and the dialog
        // reads that id from its arguments.
        args.putInt("messageId", missingCredentialErrorDialog.getMessageResourceId(state))
        missingCredentialErrorDialog.arguments = args
        addFragment(
                missingCredentialErrorDialog
        )
    }

    override fun hideProgress() {
        showProgress(false)
        Logger.logEvent(
                EventTags.DEFAULT_TOPIC,
                "displayCheckEmail() called"
        )
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setActionBar(supportActionBar)
        showBrandIntro()
        // registerForActivityResult has to be called before the activity starts, so this cannot
        // wait until injection. The callback reads permissionManager only when a result arrives.
        activityResultLauncher = registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
        ) { result -> permissionManager.saveBatteryStatePermissions(result, this) }
        // Start-up is triggered last: once it has completed, its completion runs
        // onInitializeSuccess at once, which needs the launcher assigned above.
        initSdk()
    }

    /**
     * Before start-up succeeds this returns false, so no menu is shown until invalidateOptionsMenu
     * runs.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return initialized && (menuHandler?.inflateMenu(menu) ?: false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showProgress(true)
        // Copies the new URI onto the stored intent, so code that reads activity.intent.data, such
        // as MainScreen.getTokenFromIntent, sees it.
        getIntent().data = intent.data
        if (!initialized) {
            initSdk()
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Short-circuits, so the superclass handles the item only when menuHandler is null or
        // returns false.
        return (menuHandler != null && menuHandler!!.handleMenuItem(item)
                || super.onOptionsItemSelected(item)
                )
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the subscriptions but keeps the composite usable, so onResume can add to
        // it again.
        activeSubscriptions.clear()
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // Before start-up succeeds this is skipped, because onInitializeSuccess subscribes on its
        // own; the size check avoids a second subscription.
        if (initialized && activeSubscriptions.size() == 0) {
            subscribePermissionEvents()
        }
        initSdk()
    }

    override fun onStop() {
        super.onStop()

        // Before injection the presenter may still be null, and then there is nothing to stop.
        if (presenter != null) {
            presenter!!.stopChecking()
        }

    }

    override fun onLocalCredential() {
        Toast.makeText(this, "Fetching PDK Credential", Toast.LENGTH_SHORT).show()
        // Reads the device's existing credentials instead of registering a token, and feeds them
        // into the same flow as onImportCredential.
        loadDeviceCredentials(CredentialManager().getDeviceCredentials())
    }

    override fun showNetworkError() {
        if (messageDisplay != null) {
            messageDisplay!!.showToast(R.string.no_internet_toast_message)
        }
    }

    fun requestPermissions() {
        // The launcher's result goes to saveBatteryStatePermissions, like the notification
        // request.
        activityResultLauncher.launch(permissionManager.requiredBluetoothPermissions)
    }

    override fun showRegistration() {
        // Unlike requestPermissions, this passes the activity to permissionManager instead of
        // using the launcher.
        permissionManager.requestPermissions(this, permissionManager.requiredBluetoothPermissions)
    }

    /**
     * Dialog that shows a credential error and finishes the activity once dismissed.
     */
    class CredentialErrorDialog : DialogFragment() {
        @StringRes
        private var messageId = R.string.unknown_credential_error_dialog_message

        @StringRes
        fun getMessageResourceId(state: Status): Int {
            var messageId = R.string.unknown_credential_error_dialog_message
            when (state) {
                Status.TOKEN_INVALID -> messageId = R.string.missing_credential_error_dialog_message
                Status.ALREADY_REDEEMED -> messageId = R.string.redeemed_credential_error_dialog_message
                Status.INVALID_AUTHORIZATION -> messageId = R.string.unauthorized_credential_error_dialog_message
                Status.EXPIRED -> messageId = R.string.expired_credential_error_dialog_message
                Status.ALREADY_REVOKED -> messageId = R.string.revoked_credential_error_dialog_message
                Status.CREDENTIAL_DISABLED -> messageId = R.string.disabled_credential_error_dialog_message
                Status.REDUNDANT_CREDENTIAL -> messageId = R.string.redundant_credential_error_dialog_message
                Status.TOO_MANY_DEVICES -> messageId = R.string.too_many_devices_error_dialog_message
                else -> {
                }
            }
            return messageId
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val args = arguments
            // The unknown-error fallback is used only when the fragment has no arguments bundle at
            // all.
            messageId = args?.getInt("messageId") ?:
            R.string.unknown_credential_error_dialog_message
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val context = context!!
            return AlertDialog.Builder(context)
                    .setTitle(R.string.credential_error_dialog_title)
                    .setMessage(messageId)
                    .setPositiveButton(
                            android.R.string.ok,
                            FinishOnClickListener(requireActivity())
                    )
                    .create()
        }

        /**
         * Any dismissal finishes the host activity, not just the OK button.
         */
        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            requireActivity().finish()
        }

        override fun onSaveInstanceState(outState: Bundle) {
            outState.putInt("messageId", messageId)
            super.onSaveInstanceState(outState)
        }
    }

    /**
     * Finishes the activity it was built with, which is the dialog's host when onCreateDialog
     * runs.
     */
    private class FinishOnClickListener internal constructor(
            private val activity: Activity
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, i: Int) {
            activity.finish()
        }
    }
}
