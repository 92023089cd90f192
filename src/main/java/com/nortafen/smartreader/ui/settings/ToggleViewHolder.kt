/*
 * Presents an on/off setting as a labeled toggle and streams its checked state. checkedChanges
 * installs the change listener only on subscription, and each new subscription replaces the
 * previous listener.
 */
package com.nortafen.smartreader.ui.settings

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewDeviceSettingToggleBinding
import app.events.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class ToggleViewHolder(val binding : ViewDeviceSettingToggleBinding)
    : RecyclerView.ViewHolder(binding.root), SettingsPresenter.ToggleView {

    override fun checkedChanges(): Observable<Boolean> {
       return Observable.create { attachCheckListener(it) }
    }

    override fun setSettingName(text:String) {
       binding.toggle.text = text
    }

    override fun setChecked(value: Boolean) {
        binding.toggle.isChecked = value
    }

    private fun attachCheckListener(emitter: ObservableEmitter<Boolean>) {
        // No check is made on where a change came from. Calling setChecked with a value different
        // from the current one also reaches the subscriber.
        binding.toggle.setOnCheckedChangeListener { buttonView, isChecked -> onToggled(emitter, buttonView, isChecked) }
    }

    private fun onToggled(emitter: ObservableEmitter<Boolean>, buttonView: CompoundButton?, isChecked: Boolean) {
        Logger.debug("onCheckedChanged() called with: buttonView = [$buttonView], isChecked = [$isChecked]")
        // Emits the new state, where true means the toggle is on.
        emitter.onNext(isChecked)
    }

}
