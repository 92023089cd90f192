/*
 * Wraps a setting row whose whole view is a single Switch, so getRoot and toggle return the same
 * object. inflate builds the row from its layout resource and may attach it to a parent. bind does
 * no id lookup; it only null-checks and casts the view it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.databinding.LayoutIds;

public final class ViewDeviceSettingToggleBinding implements ViewBinding {
  @NonNull
  private final Switch rootView;

  @NonNull
  public final Switch toggle;

  private ViewDeviceSettingToggleBinding(@NonNull Switch rootView, @NonNull Switch toggle) {
    this.rootView = rootView;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public Switch getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceSettingToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_device_setting_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceSettingToggleBinding bind(@NonNull View rootView) {
    // Casting null does not fail in Java, so without this check a null root would give a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Switch throws a ClassCastException here.
    Switch toggle = (Switch) rootView;

    return new ViewDeviceSettingToggleBinding((Switch) rootView, toggle);
  }
}
