/*
 * Receives the settings screen's view lifecycle and its save and reset requests.
 */
package com.nortafen.common.compatibility.bluetooth.ui.settings

interface CompatibilitySettingsPresenter {
    fun attachView(view: CompatibilitySettingsView)
    fun detachView()
    fun saveSettings(settings: CompatibilitySettings)
    fun resetSettings()
}
