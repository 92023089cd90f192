package app.data.db;

import app.update.UpgradeSession;
import com.nortafen.sdk.commercial.model.DeviceConnectionService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the session as a DeviceConnectionService.
 */
public final class DeviceConnectionServiceProvider implements Factory<DeviceConnectionService> {
  private final Provider<UpgradeSession> upgradeSessionProvider;

  public DeviceConnectionServiceProvider(Provider<UpgradeSession> upgradeSessionProvider) {
    this.upgradeSessionProvider = upgradeSessionProvider;
  }

  @Override
  public DeviceConnectionService get() {
    return provideCommercialModel(upgradeSessionProvider.get());
  }

  public static DeviceConnectionServiceProvider create(Provider<UpgradeSession> upgradeSessionProvider) {
    return new DeviceConnectionServiceProvider(upgradeSessionProvider);
  }

  /**
   * The same object goes in and comes out, typed as DeviceConnectionService. Changes made through
   * this view show on the UpgradeSession too.
   */
  public static DeviceConnectionService provideCommercialModel(UpgradeSession upgradeSession) {
    return Preconditions.checkNotNullFromProvides(ServiceUuids.toCommercialModel(upgradeSession));
  }
}
