/*
 * Lists device settings in a RecyclerView, one row per setting, and picks each row's layout from
 * the type the presenter assigns to that setting. The adapter writes into the list it is given:
 * updateSettings fills it once, and afterwards only copies data into matching entries. Views are
 * created here, but the presenter fills them through the ItemView interface.
 */
package com.nortafen.smartreader.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewDeviceSettingCheckboxesBinding
import app.binding.ViewDeviceSettingRadioBinding
import app.binding.ViewDeviceSettingResetButtonBinding
import app.binding.ViewDeviceSettingSliderBinding
import app.binding.ViewDeviceSettingSpinnerBinding
import app.binding.ViewDeviceSettingToggleBinding
import app.binding.ViewDeviceSettingUnknownBinding
import com.nortafen.sdk.common.DeviceSetting
import com.nortafen.smartreader.ui.settings.SettingsPresenter.ItemView
import com.nortafen.smartreader.ui.settings.SettingsPresenter.SettingType

class SettingsAdapter(
    @VisibleForTesting private val models: MutableList<DeviceSetting>,
    private val presenter: SettingsPresenter,
    private val productDescriptor: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return models.size
    }

    /**
     * Example: existing [A, B] and incoming [B2, C] copy B2's data into B, leave A unchanged and
     * drop C; when types repeat, the first match wins.
     */
    fun updateSettings(settings: List<DeviceSetting>) {
        // Only the first call on an empty list sets the list's size and order; later calls never
        // add or remove rows.
        if(models.isEmpty()) {
            models.addAll(settings)
        } else {
            models.forEach {model ->
                settings.firstOrNull { it.settingType == model.settingType }?.let {
                    // Copies in place, so a null incoming data leaves the existing data unchanged.
                    it.data?.copyInto(model.data)
                }
            }
        }
        // Redraws every row, since either path may change any row's content.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val type = models[position].settingType
        // The view type is the SettingType ordinal. onCreateViewHolder decodes it with
        // SettingType.fromIndex, so the two mappings must stay in step.
        return presenter.typeOf(type).ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The when has no else, so each SettingType value needs a branch here.
        return when (SettingType.fromIndex(viewType)) {
            SettingType.RADIO -> {
                // Each branch inflates without attaching to the parent; RecyclerView attaches the
                // row itself.
                val binding = ViewDeviceSettingRadioBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                RadioOptionViewHolder(binding)
            }
            SettingType.TOGGLE -> {
                val binding = ViewDeviceSettingToggleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ToggleViewHolder(binding)
            }
            SettingType.SLIDER -> {
                val binding = ViewDeviceSettingSliderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SliderViewHolder(binding)
            }
            // Only the spinner and checkbox holders receive the product descriptor.
            SettingType.SPINNER -> {
                val binding = ViewDeviceSettingSpinnerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SpinnerViewHolder(binding, productDescriptor)
            }
            SettingType.CHECKBOX -> {
                val binding = ViewDeviceSettingCheckboxesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CheckboxViewHolder(binding, productDescriptor)
            }
            SettingType.CONFIRMED_BUTTON -> {
                val binding = ViewDeviceSettingResetButtonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ConfirmViewHolder(binding)
            }
            // UNKNOWN types get their own layout rather than an error.
            SettingType.UNKNOWN -> {
                val binding = ViewDeviceSettingUnknownBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                UnknownViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = models[position]
        // The cast requires each holder created above to implement ItemView; the presenter fills
        // it from the model.
        presenter.bindItem(model, holder as ItemView, productDescriptor)
    }
}
