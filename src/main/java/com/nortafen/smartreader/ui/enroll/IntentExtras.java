/*
 * Reads the enrollment extras written by BleEnrollReaderActivity.startEnrollment using the same
 * keys; each getter returns null when its extra is absent.
 */
package com.nortafen.smartreader.ui.enroll;

import androidx.appcompat.app.AppCompatActivity;

import com.nortafen.sdk.commercial.network.admin.values.Organization;

public abstract class IntentExtras {
  public static Organization getOrganization(AppCompatActivity activity) {
    return activity.getIntent().getParcelableExtra("com.nortafen.smartreader.ORGANIZATION_ID_EXTRA");
  }

  public static String getReaderName(AppCompatActivity activity) {
    return activity.getIntent().getStringExtra("com.nortafen.smartreader.READER_NAME_EXTRA");
  }
}
