/*
 * Binds a slider setting row: a seek bar plus four text views (setting name, start label, end
 * label and current value) inside a LinearLayout root. inflate creates the row and, if asked, adds
 * it to a parent before bind resolves each child by id. The compatibility settings binding reuses
 * this class for two of its rows by calling bind on containers it has already found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import app.databinding.LayoutIds;
import app.databinding.ViewIds;

public final class ViewDeviceSettingSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endSliderText;

  /**
   * The view with id seekBar must be an AppCompatSeekBar, or assigning the lookup result throws a
   * ClassCastException.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView settingName;

  @NonNull
  public final TextView startSliderText;

  @NonNull
  public final TextView valueText;

  private ViewDeviceSettingSliderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endSliderText, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView settingName, @NonNull TextView startSliderText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.endSliderText = endSliderText;
    this.seekBar = seekBar;
    this.settingName = settingName;
    this.startSliderText = startSliderText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceSettingSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the row root that bind expects.
    View root = inflater.inflate(LayoutIds.view_device_setting_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceSettingSliderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Children are checked in the order endSliderTextView, seekBar, settingNameTextView,
    // startSliderTextView, valueTextView. For example, a row lacking both its start label and its
    // value text reports startSliderTextView.
    missingId: {
      id = ViewIds.endSliderTextView;
      TextView endSliderText = rootView.findViewById(id);
      if (endSliderText == null) {
        break missingId;
      }

      id = ViewIds.seekBar;
      AppCompatSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // The same id appears in each slider row. Because bind searches only the subtree of the view
      // it is given, binding each row on its own container keeps the two labels apart.
      id = ViewIds.settingNameTextView;
      TextView settingName = rootView.findViewById(id);
      if (settingName == null) {
        break missingId;
      }

      id = ViewIds.startSliderTextView;
      TextView startSliderText = rootView.findViewById(id);
      if (startSliderText == null) {
        break missingId;
      }

      id = ViewIds.valueTextView;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root of the wrong type fails
      // with a ClassCastException and not the missing-view message.
      return new ViewDeviceSettingSliderBinding((LinearLayout) rootView, endSliderText, seekBar,
          settingName, startSliderText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
