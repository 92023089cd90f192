/*
 * Renders a numeric setting as a seek bar with unit, description and value labels. progressChanges
 * installs the seek listener on subscription and forwards only moves made by the user. Those moves
 * are debounced on the main thread, so values set through setProgress are not echoed back.
 */
package com.nortafen.smartreader.ui.settings

import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewDeviceSettingSliderBinding
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SliderViewHolder(val binding: ViewDeviceSettingSliderBinding)
    : RecyclerView.ViewHolder(binding.root), SettingsPresenter.SliderView {

    override fun setSettingName(text:String) {
        binding.settingName.text = text
    }

    override fun setUnit(unit: String) {
        binding.startSliderText.text = unit
    }

    override fun setProgress(value: Int) {
        binding.seekBar.progress = value
    }

    override fun progressChanges(): Observable<Int> {
        // The debounce keeps only the last value after 200 ms of quiet. Example: dragging through
        // 10, 11 and 12 within that window emits just 12.
        return Observable.create<Int> { attachSeekListener(it) }
                .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
    }

    override fun setDescription(unit: String) {
        binding.endSliderText.text = unit
    }

    override fun setValueLabel(value: Int) {
        // Example: a value of 42 is shown as "(42)".
        binding.valueText.text = "(%d)".format(value)
    }

    override fun setMax(max: Int) {
        binding.seekBar.max = max
    }

    private fun attachSeekListener(emitter: ObservableEmitter<Int>) {
        // Each subscription replaces the seek bar's listener, so only the newest subscriber gets
        // progress.
        binding.seekBar.setOnSeekBarChangeListener(object : EmptySeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Changes made in code have fromUser false and are dropped here.
                if (fromUser) emitter.onNext(progress)
            }
        })
    }
}
