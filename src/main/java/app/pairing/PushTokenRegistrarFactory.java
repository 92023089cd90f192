package app.pairing;

import android.content.Context;

import app.pairing.storage.ConnectionPool;
import app.domain.DeviceCredentialSyncUseCase;
import app.lock.storage.PreferenceStore;
import app.network.wallet.CommandSource;
import app.network.wallet.DeviceCredentialClient;
import app.network.wallet.DeviceNotificationsClient;
import app.sync.credential.DeviceCredentialSource;

import com.nortafen.sdk.common.database.PermissionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PushTokenRegistrar. Nothing is cached here, so each get() call builds a new
 * registrar.
 */
public final class PushTokenRegistrarFactory implements Factory<PushTokenRegistrar> {
    private final Provider<CommandSource> commandSourceProvider;

    private final Provider<DeviceCredentialClient> deviceCredentialClientProvider;

    private final Provider<DeviceNotificationsClient> deviceNotificationsClientProvider;

    private final Provider<ConnectionPool> connectionPoolProvider;

    private final Provider<DeviceCredentialSource> deviceCredentialSourceProvider;

    private final Provider<PermissionStore> permissionStoreProvider;

    private final Provider<PreferenceStore> preferenceStoreProvider;

    private final Provider<Context> contextProvider;

    private final Provider<DeviceCredentialSyncUseCase> deviceCredentialSyncUseCaseProvider;

    /**
     * This only stores the providers. No dependency is resolved until get() is called, so building
     * the factory has no side effects.
     */
    public PushTokenRegistrarFactory(Provider<CommandSource> commandSourceProvider,
                                      Provider<DeviceCredentialClient> deviceCredentialClientProvider,
                                      Provider<DeviceNotificationsClient> deviceNotificationsClientProvider,
                                      Provider<ConnectionPool> connectionPoolProvider,
                                      Provider<DeviceCredentialSource> deviceCredentialSourceProvider,
                                      Provider<PermissionStore> permissionStoreProvider,
                                      Provider<PreferenceStore> preferenceStoreProvider,
                                      Provider<Context> contextProvider,
                                      Provider<DeviceCredentialSyncUseCase> deviceCredentialSyncUseCaseProvider) {
        this.commandSourceProvider = commandSourceProvider;
        this.deviceCredentialClientProvider = deviceCredentialClientProvider;
        this.deviceNotificationsClientProvider = deviceNotificationsClientProvider;
        this.connectionPoolProvider = connectionPoolProvider;
        this.deviceCredentialSourceProvider = deviceCredentialSourceProvider;
        this.permissionStoreProvider = permissionStoreProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.contextProvider = contextProvider;
        this.deviceCredentialSyncUseCaseProvider = deviceCredentialSyncUseCaseProvider;
    }

    /**
     * Static entry point that takes the same nine providers, in the same order as the constructor.
     */
    public static PushTokenRegistrarFactory create(Provider<CommandSource> commandSourceProvider,
                                                    Provider<DeviceCredentialClient> deviceCredentialClientProvider,
                                                    Provider<DeviceNotificationsClient> deviceNotificationsClientProvider,
                                                    Provider<ConnectionPool> connectionPoolProvider,
                                                    Provider<DeviceCredentialSource> deviceCredentialSourceProvider,
                                                    Provider<PermissionStore> permissionStoreProvider,
                                                    Provider<PreferenceStore> preferenceStoreProvider,
                                                    Provider<Context> contextProvider,
                                                    Provider<DeviceCredentialSyncUseCase> deviceCredentialSyncUseCaseProvider) {
        return new PushTokenRegistrarFactory(commandSourceProvider, deviceCredentialClientProvider, deviceNotificationsClientProvider, connectionPoolProvider, deviceCredentialSourceProvider, permissionStoreProvider, preferenceStoreProvider, contextProvider, deviceCredentialSyncUseCaseProvider);
    }

    /**
     * Takes already-resolved dependencies and passes them on by position. The order must match the
     * PushTokenRegistrar constructor.
     */
    public static PushTokenRegistrar newInstance(CommandSource commandSource,
                                                                     DeviceCredentialClient deviceCredentialClient,
                                                                     DeviceNotificationsClient deviceNotificationsClient,
                                                                     ConnectionPool connectionPool,
                                                                     DeviceCredentialSource deviceCredentialSource,
                                                                     PermissionStore permissionStore,
                                                                     PreferenceStore preferenceStore,
                                                                     Context context,
                                                                     DeviceCredentialSyncUseCase deviceCredentialSyncUseCase) {
        return new PushTokenRegistrar(commandSource, deviceCredentialClient, deviceNotificationsClient, connectionPool, deviceCredentialSource, permissionStore, preferenceStore, context, deviceCredentialSyncUseCase);
    }

    @Override
    public PushTokenRegistrar get() {
        // Resolves all nine providers on every call, in constructor order. Whether a dependency is
        // shared or fresh depends on how that provider is bound, not on this factory.
        return newInstance(commandSourceProvider.get(), deviceCredentialClientProvider.get(), deviceNotificationsClientProvider.get(), connectionPoolProvider.get(), deviceCredentialSourceProvider.get(), permissionStoreProvider.get(), preferenceStoreProvider.get(), contextProvider.get(), deviceCredentialSyncUseCaseProvider.get());
    }
}
