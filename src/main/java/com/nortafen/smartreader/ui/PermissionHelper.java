package com.nortafen.smartreader.ui;

import androidx.fragment.app.FragmentManager;

import io.reactivex.Single;

/**
 * Requests the Bluetooth permissions through a PermissionFragment added to the given manager.
 */
public final class PermissionHelper {
  private PermissionHelper() {
  }

  /**
   * Emits whether the permissions were granted.
   */
  public static Single<Boolean> request(FragmentManager fragmentManager) {
    return PermissionFragment.Companion.show(fragmentManager);
  }
}
