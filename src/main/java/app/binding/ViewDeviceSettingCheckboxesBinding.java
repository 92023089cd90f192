/*
 * Binds a setting row whose LinearLayout root is exposed both as the root and as layout, plus a
 * name label found by id. inflate builds the row from its layout resource, attaches it to a parent
 * only when asked, and then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.databinding.LayoutIds;
import app.databinding.ViewIds;

public final class ViewDeviceSettingCheckboxesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView settingName;

  private ViewDeviceSettingCheckboxesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull TextView settingName) {
    this.rootView = rootView;
    this.layout = layout;
    this.settingName = settingName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceSettingCheckboxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that the returned view is the row root; attaching, when
    // wanted, is done by addView.
    View root = inflater.inflate(LayoutIds.view_device_setting_checkboxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceSettingCheckboxesBinding bind(@NonNull View rootView) {
    // The root itself is the layout; only the name label is looked up.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with a
      // ClassCastException instead of the missing-view message.
      LinearLayout layout = (LinearLayout) rootView;

      id = ViewIds.settingNameTextView;
      TextView settingName = rootView.findViewById(id);
      if (settingName == null) {
        break missingId;
      }

      // layout and the root are the same object, so children added through layout appear under
      // getRoot as well.
      return new ViewDeviceSettingCheckboxesBinding((LinearLayout) rootView, layout, settingName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
