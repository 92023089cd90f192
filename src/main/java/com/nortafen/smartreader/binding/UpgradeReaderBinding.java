/*
 * Declares the data-binding contract for the reader upgrade screen. It holds the view model
 * variable and public handles to the texts, button, progress bar and failure icon that a subclass
 * updates, plus an abstract setter for the model. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with no parent, so the returned binding's root is not attached
 * to any view group.
 */
package com.nortafen.smartreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nortafen.bluekey.R;
import com.nortafen.smartreader.ui.upgrade.UpdateReaderViewModel;

public abstract class UpgradeReaderBinding extends ViewDataBinding {
  /**
   * Stored by the subclass's setViewModel and read each time bindings execute. Null means no model
   * is bound, and the views then receive default values.
   */
  @Bindable
  protected UpdateReaderViewModel mViewModel;

  @NonNull
  public final TextView persistentText3;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView persistentText2;

  @NonNull
  public final ImageView failureIcon;

  @NonNull
  public final TextView persistentText1;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView actionText2;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects this binding may register
   * for change tracking.
   */
  protected UpgradeReaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView persistentText3, Button actionButton, ImageView upgradeFinishedCheckMark,
      TextView upgradeFinishedMessage, ProgressBar progressBar, TextView persistentText2,
      ImageView failureIcon, ProgressBar upgradeProgressBar, TextView persistentText1,
      TextView errorText, TextView progressText, TextView actionText, TextView actionText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.persistentText3 = persistentText3;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.persistentText2 = persistentText2;
    this.failureIcon = failureIcon;
    this.persistentText1 = persistentText1;
    this.errorText = errorText;
    this.progressText = progressText;
    this.actionText = actionText;
    this.actionText2 = actionText2;
  }

  /**
   * The implementation below registers the model for property-change callbacks and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable UpdateReaderViewModel viewModel);

  @NonNull
  public static UpgradeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set through DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpgradeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<UpgradeReaderBinding>inflateInternal(inflater, R.layout.upgrade_reader_activity, null, false, bindingComponent);
  }
}
