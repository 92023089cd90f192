/*
 * Shows a setting as two radio buttons and reports which one the user clicks. choiceChanges
 * installs click listeners that keep the buttons exclusive and emit ONE or TWO. setChoice, setHint
 * and setOptionLabel only update the widgets.
 */
package com.nortafen.smartreader.ui.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewDeviceSettingRadioBinding
import com.nortafen.smartreader.ui.settings.SettingsPresenter.RadioView
import com.nortafen.smartreader.ui.settings.SettingsPresenter.RadioView.RadioChoice
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

open class RadioOptionViewHolder(val binding: ViewDeviceSettingRadioBinding) :
    RecyclerView.ViewHolder(binding.root), RadioView {

    private fun bindOptions(
        holder: RadioOptionViewHolder,
        emitter: ObservableEmitter<RadioChoice>
    ) {
        // Listeners are installed per subscription and replace earlier ones, so only the newest
        // emitter receives choices.
        holder.binding.firstRadioButton.setOnClickListener { v: View ->
            onFirstOptionClicked(holder, emitter, v)
        }
        holder.binding.secondRadioButton.setOnClickListener { v: View ->
            onSecondOptionClicked(
                holder,
                emitter,
                v
            )
        }
    }

    private fun onFirstOptionClicked(
        holder: RadioOptionViewHolder,
        emitter: ObservableEmitter<RadioChoice>,
        v: View?
    ) {
        // Unchecks the other button in code to keep the two exclusive; a repeat click on this
        // button emits ONE again.
        holder.binding.secondRadioButton.isChecked = false
        emitter.onNext(RadioChoice.ONE)
    }

    private fun onSecondOptionClicked(
        holder: RadioOptionViewHolder,
        emitter: ObservableEmitter<RadioChoice>,
        v: View?
    ) {
        holder.binding.firstRadioButton.isChecked = false
        emitter.onNext(RadioChoice.TWO)
    }

    /**
     * The first button's label doubles as the hint; setOptionLabel labels the second button.
     */
    override fun setHint(name: String) {
        binding.firstRadioButton.text = name
    }

    /**
     * Any value other than ONE selects the second button; no click occurs, so nothing is emitted.
     */
    override fun setChoice(option: RadioChoice) {
        if (option == RadioChoice.ONE) {
            binding.firstRadioButton.isChecked = true
            binding.secondRadioButton.isChecked = false
        } else {
            binding.firstRadioButton.isChecked = false
            binding.secondRadioButton.isChecked = true
        }
    }

    override fun setSettingName(settingName: String) {
        binding.settingName.text = settingName
    }

    override fun choiceChanges(): Observable<RadioChoice> {
        return Observable.create { emitter: ObservableEmitter<RadioChoice> ->
            bindOptions(
                this,
                emitter
            )
        }
    }

    override fun setOptionLabel(name: String) {
        binding.secondRadioButton.text = name
    }
}
