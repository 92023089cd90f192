/*
 * Shows a setting as a row of checkboxes and reports their combined state. setOptions grows,
 * relabels or hides boxes to match the labels. checkedStates wires click listeners that emit every
 * box's state at once, so setOptions must run before subscribing.
 */
package com.nortafen.smartreader.ui.settings

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewDeviceSettingCheckboxesBinding
import app.events.Logger
import com.nortafen.smartreader.ui.settings.SettingsPresenter.CheckboxView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

open class CheckboxViewHolder(private val binding: ViewDeviceSettingCheckboxesBinding, productDescriptor: String) :
    RecyclerView.ViewHolder(binding.root), CheckboxView {
    /**
     * The list grows but never shrinks; surplus boxes are hidden, not removed.
     */
    private var checkBoxes = mutableListOf<CheckBox>()
    private fun bindCheckboxListeners(
        holder: CheckboxViewHolder,
        emitter: ObservableEmitter<Array<Boolean>>) {
        val listener: (View) -> Unit = { v: View ->
            val checkbox = v as CheckBox
            val selected = checkbox.isChecked
            Logger.log("onCheckedChanged() called with: checkbox = [$checkbox], selection = [$selected]")
            val isChecked = Array(getCheckBoxes(holder).size) {
                index -> getCheckBoxes(holder)[index].isChecked
            }
            emitter.onNext(isChecked)
        }

        // setOnClickListener replaces any earlier listener, so only the latest subscriber's
        // emitter gets clicks.
        for (checkBox in getCheckBoxes(holder)) {
            checkBox.setOnClickListener {
                invokeClickListener(listener, it)
            }
        }
    }

    private fun invokeClickListener(listener: (View) -> Unit, it: View) {
        listener(it)
    }


    private fun getCheckBoxes(holder: CheckboxViewHolder): List<CheckBox> {
        return holder.checkBoxes
    }

    /**
     * Example: four boxes and two labels relabel boxes 0 and 1 and hide boxes 2 and 3; two boxes
     * and four labels relabel both and create two new ones.
     */
    override fun setOptions(options: Array<String>) {
        var index = 0
        while (index < checkBoxes.size && index < options.size) {
            checkBoxes[index].text = options[index]
            checkBoxes[index].visibility = View.VISIBLE
            checkBoxes[index].layoutDirection = View.LAYOUT_DIRECTION_RTL
            index++
        }
        while (index < options.size) {
            val checkBox = CheckBox(binding.root.context)
            checkBox.text = options[index]
            binding.layout.addView(checkBox)
            checkBoxes.add(checkBox)
            index++
        }
        if (index < checkBoxes.size) {
            for (i in index until checkBoxes.size) {
                checkBoxes[i].visibility = View.GONE
            }
        }
    }

    override fun setSettingName(settingName: String) {
        binding.settingName.text = settingName
    }

    override fun checkedStates(): Observable<Array<Boolean>> {
        return Observable.create { emitter: ObservableEmitter<Array<Boolean>> -> bindCheckboxListeners(this, emitter) }
    }

    /**
     * Extra selections are ignored, and boxes beyond the array keep their state; setting isChecked
     * fires no click, so nothing is emitted.
     */
    override fun setCheckedStates(selections: Array<Boolean>) {
        for (i in checkBoxes.indices) {
            if (i < selections.size) {
                checkBoxes[i].isChecked = selections[i]
            }
        }
    }

}
