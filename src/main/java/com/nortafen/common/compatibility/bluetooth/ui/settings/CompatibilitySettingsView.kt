/*
 * Callbacks a presenter uses to show settings, the loading state, and toasts for save, reset and
 * fetch results.
 */
package com.nortafen.common.compatibility.bluetooth.ui.settings

interface CompatibilitySettingsView {
    fun showSettings(settings: CompatibilitySettings)
    fun showUpdateSuccess()
    fun showUpdateError()
    fun showResetSuccess()
    fun showResetError()
    fun showFetchError()
    fun setLoading(enabled: Boolean)
}
