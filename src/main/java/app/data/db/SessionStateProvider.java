package app.data.db;

import app.update.UpgradeSession;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the session as a SessionState.
 */
public final class SessionStateProvider implements Factory<SessionState> {
  private final Provider<UpgradeSession> upgradeSessionProvider;

  public SessionStateProvider(Provider<UpgradeSession> upgradeSessionProvider) {
    this.upgradeSessionProvider = upgradeSessionProvider;
  }

  /**
   * The source provider is asked again on each call. Whether the same session comes back depends
   * on that provider, not on this class.
   */
  @Override
  public SessionState get() {
    return provideGattService(upgradeSessionProvider.get());
  }

  public static SessionStateProvider create(Provider<UpgradeSession> upgradeSessionProvider) {
    return new SessionStateProvider(upgradeSessionProvider);
  }

  /**
   * The session itself is returned, so given the same session this and DeviceConnectionServiceProvider
   * expose one object through two interfaces.
   */
  public static SessionState provideGattService(UpgradeSession upgradeSession) {
    return Preconditions.checkNotNullFromProvides(ServiceUuids.toProtocolService(upgradeSession));
  }
}
