/*
 * Shows one reader passed in through intent extras, with its name as the title, its organization
 * and its version, and lets the user upgrade, configure or rename it depending on a capability
 * list that is also passed in. Launcher.launchReader packs the three extras that onCreate unpacks,
 * so both sides must use the same keys. Renaming goes from the options menu to ReaderRenameDialog,
 * which calls back into rename. The network update runs through ReaderPairing, and on success the
 * held reader is replaced by a copy with the new name. Subscriptions live in one
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.nortafen.smartreader.ui.readerdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import app.pairing.ReaderPairing
import app.events.Logger
import com.google.android.material.snackbar.Snackbar
import com.nortafen.bluekey.R
import com.nortafen.sdk.commercial.model.UpgradeSession
import com.nortafen.sdk.commercial.network.admin.values.Organization
import com.nortafen.sdk.commercial.network.wallet.values.Capability
import com.nortafen.sdk.commercial.network.wallet.values.CapabilityChecks.allAvailable
import com.nortafen.sdk.commercial.values.AutoValueReader
import com.nortafen.sdk.commercial.values.ReaderInfo as ReaderValue
import com.nortafen.sdk.common.UniKeyException
import com.nortafen.smartreader.binding.ReaderDetailBinding
import com.nortafen.smartreader.ui.settings.ReaderSettingsOperationActivity
import com.nortafen.smartreader.ui.toAutoValueReader
import com.nortafen.smartreader.ui.upgrade.UpgradeReaderActivity
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID
import javax.inject.Inject

class ReaderDetailActivity : DaggerAppCompatActivity(), ReaderRenameListener {

    private var _binding: ReaderDetailBinding? = null
    /**
     * Throws once onDestroy has cleared _binding, so callbacks that may run after destruction use
     * _binding directly.
     */
    private val binding: ReaderDetailBinding get() = _binding!!

    @Inject
    lateinit var readerService: ReaderPairing

    private var editMenuItem: MenuItem? = null
    private lateinit var disposableContainer: CompositeDisposable
    private lateinit var reader: ReaderValue
    /**
     * Set in onCreate and read by onCreateOptionsMenu, which relies on the menu being built after
     * onCreate.
     */
    private lateinit var capabilities: List<Capability>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ReaderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        disposableContainer = CompositeDisposable()

        val intent = intent
        // The !! makes READER_EXTRA mandatory: starting this screen without it crashes here.
        // launchReader always supplies it.
        reader = intent.getParcelableExtra(READER_EXTRA)!!
        title = reader.name
        binding.organizationTextView.text = intent.getStringExtra(ORGANIZATION_NAME_EXTRA)
        binding.versionTextView.text = reader.version

        capabilities = intent.getParcelableArrayListExtra(CAPABILITIES_EXTRA)!!

        // Both conditions must hold. For example, SOFTWARE_UPDATE available but
        // reader.upgradeAvailable false leaves the button GONE.
        val canShowUpgrade = allAvailable(capabilities, Capability.CapabilityType.SOFTWARE_UPDATE)
                && reader.upgradeAvailable

        val upgradeButton = binding.upgradeButton
        upgradeButton.visibility = if (canShowUpgrade) View.VISIBLE else View.GONE
        upgradeButton.setOnClickListener { startUpgrade() }

        // The same SETTINGS check gates the edit menu below, so settings and renaming depend on
        // one capability.
        if (allAvailable(capabilities, Capability.CapabilityType.SETTINGS)) {
            val configureButton = binding.configureReaderButton
            configureButton.visibility = View.VISIBLE
            configureButton.setOnClickListener { openSettings() }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false shows no menu, so editMenuItem stays null and the rename callbacks skip
        // it through ?.
        if (!allAvailable(capabilities, Capability.CapabilityType.SETTINGS)) return false

        menuInflater.inflate(R.menu.menu_reader_detail, menu)
        editMenuItem = menu.findItem(R.id.action_edit)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful result for request code 0 counts as a finished upgrade. The button is
        // hidden with INVISIBLE, which keeps its space, and the version text takes
        // NEW_READER_VERSION from the result. The result must carry data, or data!! throws.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            binding.upgradeButton.visibility = View.INVISIBLE
            val newVersion = data!!.getStringExtra("NEW_READER_VERSION")
            binding.versionTextView.text = newVersion
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            showRenameDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        editMenuItem = null
        // Disposing cancels any rename still in flight, so its success or error callback does not
        // run against the cleared binding.
        disposableContainer.dispose()
    }

    override fun rename(name: String) {
        // The update emits no value, so toSingle maps its completion to the requested name, which
        // onReaderRenamed receives. Results arrive on the main thread because they change views
        // and the title.
        disposableContainer += readerService.updateReaderName(reader.organization, reader.id, name)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The edit item stays disabled while the request runs, so a second rename cannot
                // start on top of it.
                editMenuItem?.isEnabled = false
                binding.progressBar.visibility = View.VISIBLE
            }
            .doFinally {
                editMenuItem?.isEnabled = true
                // Uses _binding?. because doFinally can run after onDestroy has cleared the
                // binding, for example when disposal cancels the request.
                _binding?.progressBar?.visibility = View.GONE
            }
            .toSingle { name }
            .subscribeBy(onError = ::onReaderRenameFailed, onSuccess = ::onReaderRenamed)
    }

    private fun onReaderRenameFailed(e: Throwable) {
        Logger.error(e, "Failed to update reader name")
        // Only a UniKeyException's own message is shown. Any other error, or one with a null
        // message, falls back to the generic string.
        val message = (e as? UniKeyException)?.message ?: getString(R.string.post_device_unknown_error)
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    private fun onReaderRenamed(name: String) {
        // Replacing the held reader makes later dialogs, settings and upgrades use the new name.
        reader = reader.clone(name = name)
        title = reader.name
    }

    private fun showRenameDialog() {
        // A reader without a name uses the title currently on screen as the dialog's starting
        // text.
        val name = reader.name ?: title.toString()
        // showNow commits the fragment transaction synchronously rather than scheduling it.
        ReaderRenameDialog.newInstance(name)
            .showNow(supportFragmentManager, null)
    }

    private fun startUpgrade() {
        UpgradeReaderActivity.start(this, reader.id, reader.organization)
    }

    private fun openSettings() {
        ReaderSettingsOperationActivity.start(
            this,
            reader.id,
            reader.organization,
            reader.name,
            reader.productDescriptor
        )
    }

    // Copies the reader, replacing only the given values.
    private fun ReaderValue.clone(
        id: UUID = this.id,
        name: String = requireNotNull(this.name),
        organization: Organization = this.organization,
        version: String = this.version,
        availableUpgradeVersion: String = this.availableUpgradeVersion,
        upgradeAvailable: Boolean = this.upgradeAvailable,
        productDescriptor: String = this.productDescriptor
    ): ReaderValue = AutoValueReader.create(
        id,
        name,
        organization,
        version,
        availableUpgradeVersion,
        upgradeAvailable,
        productDescriptor)

    companion object Launcher {
        @JvmStatic
        fun launchReader(activity: Activity, orgName: String?, reader: UpgradeSession, capabilities: List<Capability>) {
            val intent = Intent(activity, ReaderDetailActivity::class.java)
            // Capabilities are copied into an ArrayList because a Bundle stores parcelable lists
            // only as ArrayList, which onCreate reads back with getParcelableArrayListExtra.
            val args = bundleOf(
                READER_EXTRA to reader.toAutoValueReader(),
                CAPABILITIES_EXTRA to ArrayList(capabilities),
                ORGANIZATION_NAME_EXTRA to orgName
            )
            intent.putExtras(args)

            activity.startActivity(intent)
        }
    }
}

/**
 * These keys are shared by launchReader and onCreate, so changing one side alone breaks the
 * screen's startup.
 */
const val READER_EXTRA = "com.nortafen.smartreader.READER_EXTRA"
const val ORGANIZATION_NAME_EXTRA = "com.nortafen.smartreader.ORGANIZATION_NAME_EXTRA"
const val CAPABILITIES_EXTRA = "com.nortafen.smartreader.CAPABILITIES_EXTRA"
