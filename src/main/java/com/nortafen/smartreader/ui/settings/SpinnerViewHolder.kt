/*
 * Shows a setting as a drop-down of option strings and reports the chosen position. setSelection
 * indexes into the list last given to setOptions. selections installs the item listener when
 * subscribed and forwards every selected position.
 */
package com.nortafen.smartreader.ui.settings

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewDeviceSettingSpinnerBinding
import app.events.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class SpinnerViewHolder(val binding: ViewDeviceSettingSpinnerBinding, productDescriptor: String)
    : RecyclerView.ViewHolder(binding.root), SettingsPresenter.SpinnerView {

    override fun setOptions(options: Array<String>) {
        // Each call replaces the adapter, discarding the previous option list and its positions.
        binding.spinner.adapter = ArrayAdapter<String>(itemView.context,
                android.R.layout.simple_spinner_dropdown_item, options)
    }

    override fun setSettingName(text:String) {
        binding.settingName.text = text
    }

    override fun selections(): Observable<Int> {
        // A second subscription replaces the listener, so only the newest subscriber keeps
        // receiving positions.
        return Observable.create { attachItemListener(it) }
    }

    override fun setSelection(selection: Int) {
        binding.spinner.setSelection(selection)
    }

    private fun attachItemListener(emitter: ObservableEmitter<Int>) {
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                Logger.debug("onCheckedChanged() called with: buttonView = [$view], selection = [$position]], id = [$id]")
                // The position is forwarded without checking where it came from, so selections
                // made through setSelection can be emitted too.
                emitter.onNext(position)
            }

            // Clearing the selection emits nothing.
            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
    }

}
