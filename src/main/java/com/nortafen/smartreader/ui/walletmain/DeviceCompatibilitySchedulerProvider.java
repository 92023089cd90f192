package com.nortafen.smartreader.ui.walletmain;

import app.compat.DeviceCompatibilityScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls provide(), so the scheduler is looked up again on every request.
 */
public final class DeviceCompatibilitySchedulerProvider implements Factory<DeviceCompatibilityScheduler> {
  @Override
  public DeviceCompatibilityScheduler get() {
    return provide();
  }

  public static DeviceCompatibilityScheduler provide() {
    DeviceCompatibilityScheduler scheduler = CompatibilityServiceKt.getCompatibilityService();
    Preconditions.checkNotNullFromProvides(scheduler);
    return scheduler;
  }
}
