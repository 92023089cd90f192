/*
 * Shows and edits the compatibility settings through two switches and two sliders, and forwards
 * the save and reset buttons to the injected presenter. The presenter pushes values in through the
 * view callbacks, and on save the screen reads the current widget state back into a
 * CompatibilitySettings. The max TX bytes slider stores an offset from 22, so every read adds 22
 * and every write subtracts it. The binding exists only between onCreate and onDestroy, and the
 * presenter is attached at the end of onCreate and detached in onDestroy.
 */
package com.nortafen.common.compatibility.bluetooth.ui.settings

import android.os.Bundle
import android.view.MenuItem
import android.widget.SeekBar
import android.widget.Toast
import androidx.annotation.StringRes
import app.databinding.ResourceIds
import app.binding.ActivityCompatibilitySettingsBinding
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Also listens to both sliders itself, and onProgressChanged tells them apart by identity.
 */
class CompatibilitySettingsActivity : DaggerAppCompatActivity(), CompatibilitySettingsView,
    SeekBar.OnSeekBarChangeListener {
    @Inject
    lateinit var presenter: CompatibilitySettingsPresenter

    private var binding: ActivityCompatibilitySettingsBinding? = null
    /**
     * Throws if called before onCreate or after onDestroy, when binding is null.
     */
    private fun getBinding() = binding!!

    /**
     * While the limit switch is off, the max TX bytes slider is disabled and shows the disabled
     * text; turning the switch on restores the number from the slider's current position.
     */
    private fun updateMaxTxBytesState(enabled: Boolean) {
        getBinding().maxTxBytesSetting.seekBar.isEnabled = enabled
        if (!enabled) {
            getBinding().maxTxBytesSetting.settingName.text = getString(
                ResourceIds.max_tx_bytes_label,
                getString(ResourceIds.setting_disabled_text)
            )
        } else {
            updateMaxTxBytesLabel(getMaxTxBytesProgress())
        }
    }

    /**
     * Works the opposite way to the max TX bytes version: the arc level slider is locked and
     * labelled disabled while the connect speed switch is on.
     */
    private fun updateArcLevelState(enabled: Boolean) {
        getBinding().arcLevelSetting.seekBar.isEnabled = !enabled
        if (enabled) {
            getBinding().arcLevelSetting.settingName.text = getString(
                ResourceIds.arc_level_label,
                getString(ResourceIds.setting_disabled_text)
            )
        } else {
            updateArcLevelLabel(getArcLevelProgress())
        }
    }

    private fun updateArcLevelLabel(progress: Int) {
        getBinding().arcLevelSetting.settingName.text = getString(ResourceIds.arc_level_label, progress.toString())
        getBinding().arcLevelSetting.seekBar.progress = progress
    }

    /**
     * Blocks save and reset while a presenter request is in flight.
     */
    override fun setLoading(enabled: Boolean) {
        getBinding().saveButton.isEnabled = !enabled
        getBinding().resetButton.isEnabled = !enabled
        if (enabled) {
            getBinding().progressBar.show()
        } else {
            getBinding().progressBar.hide()
        }
    }

    override fun showSettings(settings: CompatibilitySettings) {
        getConnectSpeedSwitch().isChecked = settings.compatibilityModeEnabled
        getLimitTransferSpeedSwitch().isChecked = settings.limitTransferSpeedEnabled
        // With compatibility mode on, the arc level is only shown as disabled, and
        // settings.arcLevel is not applied to the slider.
        if (settings.compatibilityModeEnabled) {
            updateArcLevelState(settings.compatibilityModeEnabled)
        } else {
            updateArcLevelLabel(settings.arcLevel)
        }
        // Applied first, so the slider holds the saved value even when the next step shows it as
        // disabled.
        updateMaxTxBytesLabel(settings.maxTxBytes)
        if (!settings.limitTransferSpeedEnabled) {
            updateMaxTxBytesState(settings.limitTransferSpeedEnabled)
        }
    }

    override fun showUpdateSuccess() {
        showToast(ResourceIds.update_compatibility_settings_success)
    }

    private fun showToast(@StringRes message: Int) {
        val context = applicationContext
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showUpdateError() {
        showToast(ResourceIds.error_update_compatibility_settings)
    }

    override fun showResetSuccess() {
        showToast(ResourceIds.reset_compatibility_settings_success)
    }

    override fun showResetError() {
        showToast(ResourceIds.error_reset_compatibility_settings)
    }

    override fun showFetchError() {
        showToast(ResourceIds.error_fetch_compatibility_settings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompatibilitySettingsBinding.inflate(layoutInflater)
        setContentView(getBinding().root)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(ResourceIds.title_compatibility_settings)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        getConnectSpeedSwitch().text = getString(ResourceIds.connect_speed_label)
        getConnectSpeedSwitch().setOnCheckedChangeListener { check, isEnabled -> updateArcLevelState(isEnabled) }
        getLimitTransferSpeedSwitch().text = getString(ResourceIds.transmit_speed_label)
        getLimitTransferSpeedSwitch().setOnCheckedChangeListener { check, isEnabled -> updateMaxTxBytesState(isEnabled) }
        val arcLevel = getBinding().arcLevelSetting
        arcLevel.settingName.text = getString(ResourceIds.arc_level_label,"")
        arcLevel.startSliderText.text = "0"
        arcLevel.endSliderText.text = "30"
        // The slider range of 0 to 30 maps directly to the arc level.
        arcLevel.seekBar.max = 30
        arcLevel.seekBar.setOnSeekBarChangeListener(this)
        val maxTxBytes = getBinding().maxTxBytesSetting
        maxTxBytes.settingName.text = getString(ResourceIds.max_tx_bytes_label,"")
        maxTxBytes.startSliderText.text = "22"
        maxTxBytes.endSliderText.text = "230"
        // 208 is 230 minus the 22 offset, so the slider spans 22 to 230 bytes.
        maxTxBytes.seekBar.max = 208
        maxTxBytes.seekBar.setOnSeekBarChangeListener(this)
        getBinding().resetButton.setOnClickListener { presenter.resetSettings() }
        // Built from the widgets' current state, so values that are shown as disabled are still
        // saved.
        getBinding().saveButton.setOnClickListener {
            presenter.saveSettings(
                CompatibilitySettings(
                    isConnectSpeedEnabled,
                    isLimitTransferSpeedEnabled,
                    getMaxTxBytesProgress(),
                    getArcLevelProgress()
                )
            )
        }
        // Attached last, after the binding and listeners exist, because presenter callbacks write
        // into the binding.
        presenter.attachView(this)
    }

    private fun getArcLevelProgress() = getBinding().arcLevelSetting.seekBar.progress

    private val isConnectSpeedEnabled: Boolean
        get() = getConnectSpeedSwitch().isChecked

    private fun getConnectSpeedSwitch() = getBinding().connectSpeedSwitch.toggle

    private val isLimitTransferSpeedEnabled: Boolean
        get() = getLimitTransferSpeedSwitch().isChecked

    private fun getLimitTransferSpeedSwitch() =
        getBinding().limitTransferSpeedSwitch.toggle

    private fun getMaxTxBytesProgress(): Int {
        val seekBar = getBinding().maxTxBytesSetting.seekBar
        return progressToMaxTxBytes(seekBar)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached before the binding is cleared, since every view callback reads the binding.
        presenter.detachView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow, enabled in onCreate, behaves like back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Programmatic changes, such as those made by showSettings, arrive with fromUser false and
        // are ignored here.
        if (!fromUser) {
            return
        }
        if (seekBar == getBinding().maxTxBytesSetting.seekBar) {
            updateMaxTxBytesLabel(progressToMaxTxBytes(seekBar))
        } else if (seekBar == getBinding().arcLevelSetting.seekBar) {
            updateArcLevelLabel(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    /**
     * Takes a byte count, not slider progress: 100 bytes shows as 100 and puts the slider at 78.
     */
    private fun updateMaxTxBytesLabel(progress: Int) {
        getBinding().maxTxBytesSetting.settingName.text =
            getString(ResourceIds.max_tx_bytes_label, progress.toString())
        getBinding().maxTxBytesSetting.seekBar.progress = progress - 22
    }

    // The max TX bytes slider starts at 22
    private fun progressToMaxTxBytes(seekBar: SeekBar): Int = seekBar.progress + 22
}
