/*
 * Maps device settings onto editor rows and gathers their edits into one shared subject.
 * sortAndFilter first orders and filters a list. For each row, typeOf picks a control kind from
 * the setting type id, and bindItem casts the row view to the matching interface. bindItem then
 * hands the model and settingSubject to a setting object that presents itself on that view.
 * getSettingChanges exposes the subject, and once the view reports a confirmation, bind completes
 * it and dismisses the view, so bind must be called for the flow to finish.
 */
package com.nortafen.smartreader.ui.settings

import android.annotation.SuppressLint
import com.nortafen.common.util.checks.checkNeverState
import com.nortafen.sdk.common.DeviceSetting
import com.nortafen.sdk.common.singleton.SharedInstance
import com.nortafen.smartreader.ui.ResourceProvider
import com.nortafen.smartreader.ui.y.ListView
import com.nortafen.smartreader.ui.mvp.Presenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class SettingsPresenter(private val localizedStrings: ResourceProvider,
                        private val settingsSortMap: Map<Int, Int>)
    : Presenter<SettingsPresenter.SettingsView> {

    /**
     * Every setting object created below receives this same subject. A late subscriber to
     * getSettingChanges gets the most recent value first, and after onComplete nothing more passes
     * through.
     */
    private val settingSubject = BehaviorSubject.create<DeviceSetting>()

    // Setting type ids grouped by the kind of control that edits them.
    private val toggleIds = listOf(3,
            7,
            5,
            11,
            15)
    private val sliderIds = listOf(10, 18)
    private val radioIds = listOf(12, 13)
    private val spinnerIds = listOf(17)
    private val checkboxIds = listOf(16)
    private val confirmIds = listOf(149)

    @SuppressLint("CheckResult")
    override fun bind(view: SettingsView) {
        // The returned Disposable is dropped, so this subscription lasts until the confirmations
        // Single finishes.
        view.confirmations().subscribe { onConfirmResult(view, it) }
    }

    private fun onConfirmResult(view: SettingsView, result: SharedInstance) {
        // Completion comes before dismissal, so subscribers of getSettingChanges see the stream
        // end before the view goes away. The result value itself is not read.
        settingSubject.onComplete()
        view.dismiss()
    }

    fun getSettingChanges(): Observable<DeviceSetting> = settingSubject

    fun sortAndFilter(settings: List<DeviceSetting>, capable_2_4ghz: Boolean): List<DeviceSetting> {
        // Types absent from settingsSortMap get Integer.MAX_VALUE and sort last, and sortedWith is
        // stable, so equal keys keep their input order. Example: with the map {3→0, 10→1}, types
        // [10, 99, 3] become [3, 10, 99].
        val comparator = Comparator<DeviceSetting> { d1, d2 ->
            val key1 = settingsSortMap[d1.settingType] ?: Integer.MAX_VALUE
            val key2 = settingsSortMap[d2.settingType] ?: Integer.MAX_VALUE
            compareValues(key1, key2)
        }
        // Settings of type 7 are dropped unless capable_2_4ghz is set.
        return settings.sortedWith(comparator)
                .filter { !((it.settingType == 7) && !capable_2_4ghz) }
    }

    fun bindItem(model: DeviceSetting, itemView: ItemView, productDescriptor: String) {
        // Each cast must agree with typeOf. A row whose view does not implement the matching
        // interface throws ClassCastException here.
        when (typeOf(model.settingType)) {
            SettingType.TOGGLE -> bindToggle(model, itemView as ToggleView)
            SettingType.SLIDER -> bindSlider(model, itemView as SliderView)
            SettingType.RADIO -> bindRadio(model, itemView as RadioView)
            SettingType.SPINNER -> bindSpinner(model, itemView as SpinnerView, productDescriptor)
            SettingType.CHECKBOX -> bindCheckbox(model, itemView as CheckboxView, productDescriptor)
            SettingType.CONFIRMED_BUTTON -> bindConfirmButton(model, itemView as ConfirmView)
            SettingType.UNKNOWN -> bindUnknown(model, itemView)
        }
    }

    fun typeOf(id: Int): SettingType {
        // The first matching list wins. Example: 18 gives SLIDER, 149 gives CONFIRMED_BUTTON and 4
        // gives UNKNOWN.
        return when (id) {
            in toggleIds -> SettingType.TOGGLE
            in sliderIds -> SettingType.SLIDER
            in radioIds -> SettingType.RADIO
            in spinnerIds -> SettingType.SPINNER
            in checkboxIds -> SettingType.CHECKBOX
            in confirmIds -> SettingType.CONFIRMED_BUTTON
            else -> SettingType.UNKNOWN
        }
    }

    private fun bindUnknown(model: DeviceSetting, view: ItemView) {
        bindView(view) {
            UnknownSetting(localizedStrings, model, settingSubject)
        }
    }

    private fun bindToggle(model: DeviceSetting, view: ToggleView) {
        bindView(view) {
            // Returning null for a type outside these cases sends bindView to checkNeverState.
            when (model.settingType) {
                3 ->
                    BeepSetting(localizedStrings, model, settingSubject)
                7 ->
                    InsideOutsideSetting(localizedStrings, model, settingSubject)
                5 ->
                    AnimationSetting(localizedStrings, model, settingSubject)
                11 ->
                    LowPowerSetting(localizedStrings, model, settingSubject)
                15 ->
                    AutoConnectSetting(localizedStrings, model, settingSubject)
                else -> null
            }
        }
    }

    private fun bindSlider(model: DeviceSetting, view: SliderView) {
        // This branch calls present directly instead of going through bindView, so an unmatched
        // type binds nothing and raises no check. The spinner and checkbox binders below work the
        // same way.
        when (model.settingType) {
            10 ->
                RssiThresholdSetting(localizedStrings, model, settingSubject).present(view)
            18 ->
                PtoRssiThresholdSetting(localizedStrings, model, settingSubject).present(view)
        }
    }

    private fun bindRadio(model: DeviceSetting, view: RadioView) {
        bindView(view) {
            when (model.settingType) {
                12 ->
                    ProxTypeSetting(localizedStrings, model, settingSubject)
                13 ->
                    WiegandFormatSetting(localizedStrings, model, settingSubject)
                else -> null
            }
        }
    }

    private fun bindSpinner(model: DeviceSetting, view: SpinnerView, productDescriptor: String) {
        when (model.settingType) {
            17 ->
                ControllerInterfaceSetting(localizedStrings, model, settingSubject).present(view)
            else -> Unit
        }
    }

    private fun bindCheckbox(model: DeviceSetting, view: CheckboxView, productDescriptor: String) {
        when (model.settingType) {
            // Of all the setting objects, only this one receives productDescriptor.
            16 ->
                CardFormatSetting(localizedStrings, model, settingSubject, productDescriptor).present(view)
            else -> Unit
        }
    }


    private fun bindConfirmButton(model: DeviceSetting, view: ConfirmView) {
        bindView(view) { when (model.settingType) {
                149 ->
                    ResetToDefaultsSetting(localizedStrings, model, settingSubject)
                else -> null
                }
            }
    }

    // A setting type without a matching setting is treated as an impossible state.
    private inline fun <T : ItemView> bindView(view: T, provider: () -> BaseSetting<T>?) {
        // The lambda is inlined, and checkNeverState runs when the provider yields null.
        provider()?.present(view) ?: checkNeverState()
    }

    interface SettingsView : ListView<DeviceSetting> {
        /**
         * A single emission, whose arrival bind treats as the signal to finish editing.
         */
        fun confirmations(): Single<SharedInstance>
        fun dismiss()
    }

    enum class SettingType {

        TOGGLE,
        SLIDER,
        RADIO,
        SPINNER,
        CHECKBOX,
        CONFIRMED_BUTTON,
        UNKNOWN;

        companion object SettingTypeFactory {
            /**
             * The index follows declaration order, so reordering the constants changes results. 0
             * gives TOGGLE, 6 gives UNKNOWN, and any index outside 0..6 throws
             * ArrayIndexOutOfBoundsException.
             */
            fun fromIndex(idx: Int) = SettingType.values()[idx]
        }
    }

    /**
     * Every row view implements this base, and each control kind adds its own value setters and
     * change streams.
     */
    interface ItemView {
        fun setSettingName(text:String)
    }

    interface ConfirmView : ItemView {
        fun confirmClicks(): Observable<Unit>
    }

    interface SliderView : ItemView {
        fun setUnit(unit: String)
        fun setProgress(value: Int)
        fun progressChanges(): Observable<Int>
        fun setDescription(unit: String)
        fun setValueLabel(value: Int)
        fun setMax(max: Int)
    }

    interface ToggleView : ItemView {
        fun checkedChanges(): Observable<Boolean>
        fun setChecked(value: Boolean)
    }

    interface SpinnerView : ItemView {
        fun setOptions(options: Array<String>)
        fun selections(): Observable<Int>
        fun setSelection(selection: Int)
    }

    interface CheckboxView : ItemView {
        fun setOptions(options: Array<String>)
        fun checkedStates(): Observable<Array<Boolean>>
        fun setCheckedStates(checkedList: Array<Boolean>)
    }

    interface RadioView : ItemView {
        fun setHint(value: String)
        fun setChoice(choice: RadioChoice)
        fun choiceChanges(): Observable<RadioChoice>
        fun setOptionLabel(value: String)

        /**
         * With only two choices, a radio row can edit a two-way setting only.
         */
        enum class RadioChoice {
            ONE, TWO
        }
    }
}
