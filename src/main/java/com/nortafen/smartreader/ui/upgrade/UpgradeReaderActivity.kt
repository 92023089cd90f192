/*
 * Runs the reader upgrade screen. It reads a reader UUID and organization from its launch intent
 * and passes them, with the permission manager, to the injected view model. It then reacts to the
 * view model's event stream: events update the title, return the new version, or close the screen
 * after a denied permission. Stream errors show a message and finish. Observation runs between
 * onStart and onStop, and each onStart asks for Bluetooth permissions again.
 */
package com.nortafen.smartreader.ui.upgrade

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import app.events.Logger
import app.permissions.PermissionManager
import com.nortafen.bluekey.R
import com.nortafen.sdk.commercial.network.admin.values.Organization
import com.nortafen.sdk.common.ErrorType
import com.nortafen.sdk.common.UniKeyException
import com.nortafen.smartreader.binding.UpgradeReaderBinding
import com.nortafen.smartreader.ui.upgrade.UpdateReaderViewModel.UpdateEvent
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID
import javax.inject.Inject

class UpgradeReaderActivity() : DaggerAppCompatActivity() {

    @Inject
    lateinit var upgradeReaderViewModel: UpdateReaderViewModel

    @Inject
    lateinit var permissionManager: PermissionManager

    private var disposables = CompositeDisposable()

    companion object {
        private const val UPGRADE_READER_UUID_EXTRA = "com.nortafen.smartreader.READER_UUID_EXTRA"
        private const val UPGRADE_ORGANIZATION_EXTRA = "com.nortafen.smartreader.ORGANIZATION_EXTRA"

        // Request code 0 lets the caller receive the result set by returnNewReaderVersion. Both
        // extras are read back under these same keys in startUpgrade.
        fun start(activity: Activity, readerId: UUID, organization: Organization) {
            val intent = Intent(activity, UpgradeReaderActivity::class.java)
            intent.putExtra(UPGRADE_READER_UUID_EXTRA, readerId)
            intent.putExtra(UPGRADE_ORGANIZATION_EXTRA, organization)
            activity.startActivityForResult(intent, 0)
        }
    }

    private fun showLocationPermissionError() {
        Toast.makeText(this, R.string.unable_to_upgrade_location_permission, Toast.LENGTH_LONG).show()
        finish()
    }

    /**
     * This is called from every onStart, so coming back to the screen asks for the permissions
     * again.
     */
    private fun requestLocationPermission() {
        permissionManager.requestPermissions(this, permissionManager.requiredBluetoothPermissions)
    }

    private fun showIllegalStateMessage() {
        Toast.makeText(this, R.string.reader_upgrade_illegal_state_message, Toast.LENGTH_LONG).show()
    }

    /**
     * The caller finds the version in the NEW_READER_VERSION extra, next to RESULT_OK.
     */
    private fun returnNewReaderVersion(readerVersion: String) {
        val result = Intent()
        result.putExtra("NEW_READER_VERSION", readerVersion)
        setResult(RESULT_OK, result)
        finish()
    }

    private fun showUpgradeErrorMessage() {
        Toast.makeText(this, R.string.reader_upgrade_error_messsage, Toast.LENGTH_SHORT).show()
    }

    /**
     * For UniKeyException, only UPGRADE_UNAVAILABLE shows a message; other UniKey types are only
     * logged. Any other throwable is logged and shown as a generic error. Every branch ends by
     * finishing the screen.
     */
    private fun handleUpgradeFailure(error: Throwable) {
        if (error is UniKeyException) {
            when (error.type) {
                ErrorType.UPGRADE_UNAVAILABLE -> showIllegalStateMessage()
                else -> Logger.error("Unikey", "UniKey Exception:", error)
            }
        } else {
            Logger.error("Unhandled error with upgrading reader: ${error.message}")
            showUpgradeErrorMessage()
        }
        finish()
    }

    private fun startUpgrade() {
        val readerUuid = intent.getSerializableExtra(UPGRADE_READER_UUID_EXTRA) as UUID?
        val organization = intent.getParcelableExtra<Organization>(UPGRADE_ORGANIZATION_EXTRA)

        // Missing extras throw from onCreate, so the activity fails instead of showing a message.
        if (readerUuid == null || organization == null) throw IllegalAccessException("Missing Organization or Reader UUID")

        upgradeReaderViewModel.initialize(readerUuid, organization, permissionManager)
    }

    private fun observeViewModel() {
        // The subscription is kept in disposables so that onStop can cancel it.
        disposables.add(
            upgradeReaderViewModel
                .updateEvents.subscribeBy(
                    onError = ::handleUpgradeFailure,
                    onNext = {
                        when (it) {
                            is UpdateEvent.UpdateTitle -> {
                                title = it.title
                            }
                            is UpdateEvent.UpgradeComplete -> {
                                returnNewReaderVersion(it.deviceVersion)
                            }
                            UpdateEvent.PermissionDenied -> {
                                showLocationPermissionError()
                            }
                            // A granted permission needs no change on this screen.
                            UpdateEvent.PermissionGranted -> Unit
                        }
                    }
                )
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag keeps the display awake while the upgrade runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val binding = UpgradeReaderBinding.inflate(layoutInflater)
        // The binding gets the view model before startUpgrade initializes it.
        binding.setViewModel(upgradeReaderViewModel)
        setContentView(binding.root)
        startUpgrade()
    }

    override fun onStart() {
        super.onStart()
        // A disposed CompositeDisposable disposes anything added to it later. After onStop, a new
        // one is needed before subscribing again.
        if (disposables.isDisposed) disposables = CompositeDisposable()
        observeViewModel()
        requestLocationPermission()
    }

    override fun onStop() {
        super.onStop()
        // Both the event subscription and the view model are disposed once the screen is no longer
        // visible.
        disposables.dispose()
        upgradeReaderViewModel.dispose()
    }
}
