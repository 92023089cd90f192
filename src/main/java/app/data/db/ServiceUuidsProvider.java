/*
 * Supplies the service UUID list for the injected environment string. get() reads env from its
 * provider and passes it to ServiceUuids.uuidsForEnvironment.
 */
package app.data.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.List;
import java.util.UUID;
import javax.inject.Provider;

/**
 * Provides list of Service UUIDs for the current environment.
 */
public final class ServiceUuidsProvider implements Factory<List<UUID>> {
  private final Provider<String> envProvider;

  public ServiceUuidsProvider(Provider<String> envProvider) {
    this.envProvider = envProvider;
  }

  @Override
  public List<UUID> get() {
    return provideServiceUuids(envProvider.get());
  }

  public static ServiceUuidsProvider create(Provider<String> envProvider) {
    return new ServiceUuidsProvider(envProvider);
  }

  public static List<UUID> provideServiceUuids(String env) {
    // An unrecognized env throws a RuntimeException before the null check runs, so this never
    // returns an empty list.
    return Preconditions.checkNotNullFromProvides(ServiceUuids.uuidsForEnvironment(env));
  }
}
