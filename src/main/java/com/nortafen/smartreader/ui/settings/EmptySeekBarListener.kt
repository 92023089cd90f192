/*
 * Gives seek-bar listeners no-op touch callbacks so subclasses implement only onProgressChanged.
 */
package com.nortafen.smartreader.ui.settings

import android.widget.SeekBar

abstract class EmptySeekBarListener : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(bar: SeekBar?) {}

    override fun onStopTrackingTouch(bar: SeekBar?) {}
}
