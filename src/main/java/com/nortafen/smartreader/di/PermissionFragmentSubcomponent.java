/*
 * Declares the injector for PermissionFragment, whose Builder is its AndroidInjector.Factory.
 */
package com.nortafen.smartreader.di;

import com.nortafen.smartreader.ui.PermissionFragment;
import dagger.android.AndroidInjector;

public interface PermissionFragmentSubcomponent extends AndroidInjector<PermissionFragment> {
  public interface Builder extends AndroidInjector.Factory<PermissionFragment> {
  }
}
