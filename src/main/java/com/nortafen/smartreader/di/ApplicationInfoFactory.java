package com.nortafen.smartreader.di;

import app.sdk.model.ApplicationInfo;

public final class ApplicationInfoFactory implements dagger.internal.Factory<ApplicationInfo> {
  @Override
  public ApplicationInfo get() {
    // Every get builds a new ApplicationInfo.
    return provideBluetoothConfig();
  }

  public static ApplicationInfo provideBluetoothConfig() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ReaderComponent.ServiceModule.provideBluetoothConfig());
  }

  /**
   * One shared instance, created when the holder class is first loaded on the first call to
   * create.
   */
  public static ApplicationInfoFactory create() {
    return BluetoothConfigHolder.INSTANCE;
  }

  private static final class BluetoothConfigHolder {
    private static final ApplicationInfoFactory INSTANCE = new ApplicationInfoFactory();
  }
}
