package com.nortafen.smartreader.ui.enroll;

import androidx.appcompat.app.AppCompatActivity;

import com.nortafen.sdk.commercial.network.admin.values.Organization;

public final class OrganizationFactory implements d.b.d_2<Organization> {
  public static Organization provide(AppCompatActivity activity) {
    Organization unwrappedOrg = IntentExtras.getOrganization(activity);
    // The extra, which may be null if absent, is passed to d.b.f_2.e before being returned.
    d.b.f_2.e(unwrappedOrg);
    return unwrappedOrg;
  }
}
