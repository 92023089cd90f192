/*
 * Holds typed references to the views of the compatibility settings screen, built from one
 * inflated layout. inflate builds the view tree from its layout resource, adds it to a parent when
 * asked, and hands it to bind. bind finds each required child by id and wraps the two slider rows
 * and the two toggle rows in their own binding classes. The result is stored in final fields. A
 * caller uses getRoot as the screen content and reads or drives the controls through the public
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import app.databinding.LayoutIds;
import app.databinding.ViewIds;

public final class ActivityCompatibilitySettingsBinding implements ViewBinding {
  /**
   * This is the ConstraintLayout that bind was given, cast when the binding is built; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding over the child with id arc_level_view; the seek bar, labels and value
   * text of that row are reached through it.
   */
  @NonNull
  public final ViewDeviceSettingSliderBinding arcLevelSetting;

  /**
   * This is a toggle binding whose root is the found view itself, so the view with id
   * connect_speed_switch_view must be a Switch.
   */
  @NonNull
  public final ViewDeviceSettingToggleBinding connectSpeedSwitch;

  @NonNull
  public final ViewDeviceSettingToggleBinding limitTransferSpeedSwitch;

  /**
   * This is a nested slider binding over the max_tx_bytes_view child, resolved the same way as
   * arcLevelSetting.
   */
  @NonNull
  public final ViewDeviceSettingSliderBinding maxTxBytesSetting;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button saveButton;

  /**
   * The constructor is private and is called only from bind after every lookup has succeeded, so
   * every public field of a built binding is non-null.
   */
  private ActivityCompatibilitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewDeviceSettingSliderBinding arcLevelSetting,
      @NonNull ViewDeviceSettingToggleBinding connectSpeedSwitch,
      @NonNull ViewDeviceSettingToggleBinding limitTransferSpeedSwitch,
      @NonNull ViewDeviceSettingSliderBinding maxTxBytesSetting,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull Button resetButton,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.arcLevelSetting = arcLevelSetting;
    this.connectSpeedSwitch = connectSpeedSwitch;
    this.limitTransferSpeedSwitch = limitTransferSpeedSwitch;
    this.maxTxBytesSetting = maxTxBytesSetting;
    this.progressBar = progressBar;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent, so it gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityCompatibilitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompatibilitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the call returns the inflated root itself; with attach set
    // to true it would return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(LayoutIds.activity_compatibility_settings, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompatibilitySettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the failing id,
    // while success returns from inside it. The code after the block therefore runs only for a
    // missing view. For example, if progress_bar is absent, the four rows are found first and the
    // message names progress_bar.
    missingId: {
      id = ViewIds.arc_level_view;
      View arcLevelView = rootView.findViewById(id);
      if (arcLevelView == null) {
        break missingId;
      }
      // The nested bind can throw on its own, naming a missing child of the slider row rather than
      // a child of this screen.
      ViewDeviceSettingSliderBinding arcLevelSetting = ViewDeviceSettingSliderBinding.bind(arcLevelView);

      id = ViewIds.connect_speed_switch_view;
      View connectSpeedSwitchView = rootView.findViewById(id);
      if (connectSpeedSwitchView == null) {
        break missingId;
      }
      // The toggle binding casts the found view to Switch, so a row of another type throws a
      // ClassCastException here.
      ViewDeviceSettingToggleBinding connectSpeedSwitch = ViewDeviceSettingToggleBinding.bind(connectSpeedSwitchView);

      id = ViewIds.limit_transfer_speed_switch_view;
      View limitTransferSpeedSwitchView = rootView.findViewById(id);
      if (limitTransferSpeedSwitchView == null) {
        break missingId;
      }
      ViewDeviceSettingToggleBinding limitTransferSpeedSwitch = ViewDeviceSettingToggleBinding.bind(limitTransferSpeedSwitchView);

      id = ViewIds.max_tx_bytes_view;
      View maxTxBytesView = rootView.findViewById(id);
      if (maxTxBytesView == null) {
        break missingId;
      }
      ViewDeviceSettingSliderBinding maxTxBytesSetting = ViewDeviceSettingSliderBinding.bind(maxTxBytesView);

      id = ViewIds.progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.reset_button;
      Button resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = ViewIds.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // fails with a ClassCastException rather than the missing-view message.
      return new ActivityCompatibilitySettingsBinding((ConstraintLayout) rootView, arcLevelSetting,
          connectSpeedSwitch, limitTransferSpeedSwitch, maxTxBytesSetting, progressBar, resetButton,
          saveButton);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
