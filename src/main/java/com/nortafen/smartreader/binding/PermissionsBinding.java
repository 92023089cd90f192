package com.nortafen.smartreader.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding holder for R.layout.activity_swipe_refresh_list: the two permission banners above
 * the included swipe_refresh_list. The layout binds no variables.
 */
public abstract class PermissionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView batteryOptimizationWarning;

  @NonNull
  public final TextView bluetoothPermissionWarning;

  @NonNull
  public final SwipeRefreshListBinding swipeRefreshList;

  protected PermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView batteryOptimizationWarning, TextView bluetoothPermissionWarning,
      SwipeRefreshListBinding swipeRefreshList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryOptimizationWarning = batteryOptimizationWarning;
    this.bluetoothPermissionWarning = bluetoothPermissionWarning;
    this.swipeRefreshList = swipeRefreshList;
  }
}
