/*
 * Binds a setting row that holds a name label and a Spinner under a LinearLayout root. inflate
 * creates the row from its layout resource, adds it to the parent only when attachToParent is
 * true, and calls bind. bind resolves both children by id and throws an exception naming the first
 * one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.databinding.LayoutIds;
import app.databinding.ViewIds;

public final class ViewDeviceSettingSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settingName;

  @NonNull
  public final Spinner spinner;

  private ViewDeviceSettingSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingName, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.settingName = settingName;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceSettingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that the returned view is the row root; addView attaches
    // it afterwards when asked, and that needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_device_setting_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceSettingSpinnerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The label is checked before the spinner, so when both are missing the message names
      // settingNameTextView.
      id = ViewIds.settingNameTextView;
      TextView settingName = rootView.findViewById(id);
      if (settingName == null) {
        break missingId;
      }

      id = ViewIds.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      // The root cast comes after both lookups; a root of another type throws a
      // ClassCastException.
      return new ViewDeviceSettingSpinnerBinding((LinearLayout) rootView, settingName, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
