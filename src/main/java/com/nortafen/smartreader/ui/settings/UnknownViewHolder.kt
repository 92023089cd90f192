/*
 * Displays only a setting's name, with no control to edit it, implementing just the base ItemView.
 */
package com.nortafen.smartreader.ui.settings

import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewDeviceSettingUnknownBinding

class UnknownViewHolder(val binding : ViewDeviceSettingUnknownBinding)
    : RecyclerView.ViewHolder(binding.root), SettingsPresenter.ItemView {


    override fun setSettingName(text:String) {
        binding.text.text = text
    }

}
