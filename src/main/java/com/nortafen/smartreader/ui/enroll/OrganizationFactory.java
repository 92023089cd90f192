package com.nortafen.smartreader.ui.enroll;

import androidx.appcompat.app.AppCompatActivity;

import com.nortafen.sdk.commercial.network.admin.values.Organization;

public final class OrganizationFactory {
  public static Organization provide(AppCompatActivity activity) {
    Organization unwrappedOrg = IntentExtras.getOrganization(activity);
    // The extra, which may be null if absent, is passed to Preconditions.checkNotNullFromProvides before being returned.
    dagger.internal.Preconditions.checkNotNullFromProvides(unwrappedOrg);
    return unwrappedOrg;
  }
}
