/*
 * Binds a setting row made of a name label and two radio buttons, all found by id under a
 * LinearLayout root. inflate creates the row from its layout resource and adds it to the parent
 * only when attachToParent is true. It then passes the row to bind, which checks the three
 * children in order and either returns a filled binding or throws an exception naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.databinding.LayoutIds;
import app.databinding.ViewIds;

public final class ViewDeviceSettingRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two buttons are held as separate fields; the binding itself links nothing between them.
   */
  @NonNull
  public final RadioButton firstRadioButton;

  @NonNull
  public final RadioButton secondRadioButton;

  @NonNull
  public final TextView settingName;

  private ViewDeviceSettingRadioBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton firstRadioButton, @NonNull RadioButton secondRadioButton,
      @NonNull TextView settingName) {
    this.rootView = rootView;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.settingName = settingName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceSettingRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that the returned view is the row root and not the parent;
    // addView attaches it afterwards when asked.
    View root = inflater.inflate(LayoutIds.view_device_setting_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceSettingRadioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The lookup order is firstRadioButton, then secondRadioButton, then settingNameTextView. If
    // two of them are missing, the earlier one is the one reported.
    missingId: {
      id = ViewIds.firstRadioButton;
      RadioButton firstRadioButton = rootView.findViewById(id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = ViewIds.secondRadioButton;
      RadioButton secondRadioButton = rootView.findViewById(id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = ViewIds.settingNameTextView;
      TextView settingName = rootView.findViewById(id);
      if (settingName == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws a ClassCastException
      // even when all three children exist.
      return new ViewDeviceSettingRadioBinding((LinearLayout) rootView, firstRadioButton,
          secondRadioButton, settingName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
