package com.nortafen.smartreader.ui.walletmain;

import app.compat.DeviceCompatibilityScheduler;

import d.b.d_2;
import d.b.f_2;

/**
 * Each get() calls provide(), so the scheduler is looked up again on every request.
 */
public final class CredentialProvider implements d_2<DeviceCompatibilityScheduler> {
  @Override
  public DeviceCompatibilityScheduler get() {
    return provide();
  }

  public static DeviceCompatibilityScheduler provide() {
    DeviceCompatibilityScheduler scheduler = CompatibilityServiceKt.getCompatibilityService();
    f_2.e(scheduler);
    return scheduler;
  }
}
