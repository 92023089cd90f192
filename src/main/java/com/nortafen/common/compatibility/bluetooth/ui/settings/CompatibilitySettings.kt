/*
 * Holds the values the compatibility settings screen shows and saves, with defaults.
 */
package com.nortafen.common.compatibility.bluetooth.ui.settings

data class CompatibilitySettings(
    val compatibilityModeEnabled: Boolean = false,
    val limitTransferSpeedEnabled: Boolean = false,
    val maxTxBytes: Int = 230,
    val arcLevel: Int = 0
)
