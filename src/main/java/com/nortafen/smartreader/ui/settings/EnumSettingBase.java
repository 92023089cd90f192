/*
 * Maps a one-byte device setting onto a two-choice radio view. A stored first byte of 1 shows
 * choice TWO, and any other value shows ONE. Each choice the user makes is written back through
 * pushSetting as a new one-byte DeviceSetting of the same type.
 */
package com.nortafen.smartreader.ui.settings;

import android.annotation.SuppressLint;

import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

abstract class EnumSettingBase extends BaseSetting<SettingsPresenter.RadioView> {
  EnumSettingBase(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
    super(ui, setting, saver);
  }

  /**
   * Only the first data byte is read, so an empty data array throws
   * ArrayIndexOutOfBoundsException. For example, data {1} gives TWO, while {0} or {5} gives ONE.
   */
  protected SettingsPresenter.RadioView.RadioChoice selectedOption() {
    return setting.getData()[0] == 1 ?
        SettingsPresenter.RadioView.RadioChoice.TWO :
        SettingsPresenter.RadioView.RadioChoice.ONE;
  }

  /**
   * Writes the choice's ordinal. selectedOption reads 1 back as TWO, so a saved value round-trips
   * only while TWO's ordinal is 1.
   */
  protected byte toByte(SettingsPresenter.RadioView.RadioChoice radioChoice) {
    return (byte) radioChoice.ordinal();
  }

  abstract String title();

  abstract String summary();

  @Override
  @SuppressLint("CheckResult")
  void present(SettingsPresenter.RadioView view) {
      super.present(view);
    view.setHint(title());
    view.setOptionLabel(summary());
    view.setChoice(selectedOption());

    // The subscription is kept alive by the choiceChanges stream rather than stored here, so it
    // lasts until that stream ends.
    view.choiceChanges()
        .subscribe(choice -> pushSetting(new DeviceSetting(setting.getSettingType(), new byte[]{toByte(choice)})));
  }
}
