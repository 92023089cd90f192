package app.data.db;

import app.update.UpgradeSession;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the session as a SessionState.
 */
public final class GattServiceProvider implements Factory<SessionState> {
  private final Provider<UpgradeSession> sourceProvider;

  public GattServiceProvider(Provider<UpgradeSession> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  /**
   * The source provider is asked again on each call. Whether the same session comes back depends
   * on that provider, not on this class.
   */
  @Override
  public SessionState get() {
    return provideGattService(sourceProvider.get());
  }

  public static GattServiceProvider create(Provider<UpgradeSession> sourceProvider) {
    return new GattServiceProvider(sourceProvider);
  }

  /**
   * The session itself is returned, so given the same session this and CommercialModelProvider
   * expose one object through two interfaces.
   */
  public static SessionState provideGattService(UpgradeSession source) {
    return Preconditions.checkNotNullFromProvides(ServiceUuids.toProtocolService(source));
  }
}
