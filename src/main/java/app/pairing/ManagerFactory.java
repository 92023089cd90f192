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
public final class ManagerFactory implements Factory<PushTokenRegistrar> {
    private final Provider<CommandSource> managerProvider;

    private final Provider<DeviceCredentialClient> storeProvider;

    private final Provider<DeviceNotificationsClient> bleProvider;

    private final Provider<ConnectionPool> cacheProvider;

    private final Provider<DeviceCredentialSource> firmwareProvider;

    private final Provider<PermissionStore> clientProvider;

    private final Provider<PreferenceStore> readerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<DeviceCredentialSyncUseCase> settingsProvider;

    /**
     * This only stores the providers. No dependency is resolved until get() is called, so building
     * the factory has no side effects.
     */
    public ManagerFactory(Provider<CommandSource> managerProvider,
                                      Provider<DeviceCredentialClient> storeProvider,
                                      Provider<DeviceNotificationsClient> bleProvider,
                                      Provider<ConnectionPool> cacheProvider,
                                      Provider<DeviceCredentialSource> firmwareProvider,
                                      Provider<PermissionStore> clientProvider,
                                      Provider<PreferenceStore> readerProvider,
                                      Provider<Context> contextProvider,
                                      Provider<DeviceCredentialSyncUseCase> settingsProvider) {
        this.managerProvider = managerProvider;
        this.storeProvider = storeProvider;
        this.bleProvider = bleProvider;
        this.cacheProvider = cacheProvider;
        this.firmwareProvider = firmwareProvider;
        this.clientProvider = clientProvider;
        this.readerProvider = readerProvider;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Static entry point that takes the same nine providers, in the same order as the constructor.
     */
    public static ManagerFactory create(Provider<CommandSource> managerProvider,
                                                    Provider<DeviceCredentialClient> storeProvider,
                                                    Provider<DeviceNotificationsClient> bleProvider,
                                                    Provider<ConnectionPool> cacheProvider,
                                                    Provider<DeviceCredentialSource> firmwareProvider,
                                                    Provider<PermissionStore> clientProvider,
                                                    Provider<PreferenceStore> readerProvider,
                                                    Provider<Context> contextProvider,
                                                    Provider<DeviceCredentialSyncUseCase> settingsProvider) {
        return new ManagerFactory(managerProvider, storeProvider, bleProvider, cacheProvider, firmwareProvider, clientProvider, readerProvider, contextProvider, settingsProvider);
    }

    /**
     * Takes already-resolved dependencies and passes them on by position. The order must match the
     * PushTokenRegistrar constructor. The parameter names do not describe their types, so match
     * arguments by type.
     */
    public static PushTokenRegistrar newInstance(CommandSource manager,
                                                                     DeviceCredentialClient store,
                                                                     DeviceNotificationsClient ble,
                                                                     ConnectionPool cache,
                                                                     DeviceCredentialSource firmware,
                                                                     PermissionStore client,
                                                                     PreferenceStore reader,
                                                                     Context context,
                                                                     DeviceCredentialSyncUseCase settings) {
        return new PushTokenRegistrar(manager, store, ble, cache, firmware, client, reader, context, settings);
    }

    @Override
    public PushTokenRegistrar get() {
        // Resolves all nine providers on every call, in constructor order. Whether a dependency is
        // shared or fresh depends on how that provider is bound, not on this factory.
        return newInstance(managerProvider.get(), storeProvider.get(), bleProvider.get(), cacheProvider.get(), firmwareProvider.get(), clientProvider.get(), readerProvider.get(), contextProvider.get(), settingsProvider.get());
    }
}
