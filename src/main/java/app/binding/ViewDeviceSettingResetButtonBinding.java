/*
 * Binds a row holding a single button under a RelativeLayout root. inflate builds the row from its
 * layout resource and optionally attaches it to a parent. bind then looks up the button by id and
 * throws a NullPointerException naming that id when the button is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.databinding.LayoutIds;
import app.databinding.ViewIds;

public final class ViewDeviceSettingResetButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  private ViewDeviceSettingResetButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceSettingResetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind receives the row root itself; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.view_device_setting_reset_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceSettingResetButtonBinding bind(@NonNull View rootView) {
    // A missing button is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root that is not a RelativeLayout throws a
      // ClassCastException even though the button was found.
      return new ViewDeviceSettingResetButtonBinding((RelativeLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
