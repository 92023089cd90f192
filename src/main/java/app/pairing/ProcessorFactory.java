package app.pairing;

import app.domain.ReaderUpdater;
import app.lock.storage.LockDataStore;
import app.network.admin.AdminClient;
import app.reader.sync.ReaderRepository;

import com.nortafen.sdk.commercial.model.BluetoothStateObservable;
import com.nortafen.sdk.commercial.model.DeviceConnectionService;
import com.nortafen.sdk.common.database.PermissionStore;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ReaderPairing. Nothing is cached here, so each get() call builds a new
 * pairing object.
 */
public final class ProcessorFactory implements Factory<ReaderPairing> {
    private final Provider<BluetoothStateObservable> accountProvider;

    private final Provider<ThrottledEventBus> deviceProvider;

    private final Provider<DeviceConnectionService> sessionProvider;

    private final Provider<AdminClient> keyStoreProvider;

    private final Provider<LockDataStore> statusProvider;

    private final Provider<ReaderRepository> commandProvider;

    private final Provider<PermissionStore> clientProvider;

    private final Provider<AdvertisingController> upgradeProvider;

    private final Provider<ReaderUpdater> stateProvider;

    /**
     * This only stores the providers. Resolution is deferred to get(), so AdvertisingController
     * and ReaderUpdater are not created when the factory is built.
     */
    public ProcessorFactory(Provider<BluetoothStateObservable> accountProvider,
                                           Provider<ThrottledEventBus> deviceProvider,
                                           Provider<DeviceConnectionService> sessionProvider,
                                           Provider<AdminClient> keyStoreProvider,
                                           Provider<LockDataStore> statusProvider,
                                           Provider<ReaderRepository> commandProvider,
                                           Provider<PermissionStore> clientProvider,
                                           Provider<AdvertisingController> upgradeProvider, Provider<ReaderUpdater> stateProvider) {
        this.accountProvider = accountProvider;
        this.deviceProvider = deviceProvider;
        this.sessionProvider = sessionProvider;
        this.keyStoreProvider = keyStoreProvider;
        this.statusProvider = statusProvider;
        this.commandProvider = commandProvider;
        this.clientProvider = clientProvider;
        this.upgradeProvider = upgradeProvider;
        this.stateProvider = stateProvider;
    }

    /**
     * Static entry point that takes the same nine providers, in the same order as the constructor.
     */
    public static ProcessorFactory create(Provider<BluetoothStateObservable> accountProvider,
                                                         Provider<ThrottledEventBus> deviceProvider,
                                                         Provider<DeviceConnectionService> sessionProvider,
                                                         Provider<AdminClient> keyStoreProvider,
                                                         Provider<LockDataStore> statusProvider,
                                                         Provider<ReaderRepository> commandProvider,
                                                         Provider<PermissionStore> clientProvider,
                                                         Provider<AdvertisingController> upgradeProvider, Provider<ReaderUpdater> stateProvider) {
        return new ProcessorFactory(accountProvider, deviceProvider, sessionProvider, keyStoreProvider, statusProvider, commandProvider, clientProvider, upgradeProvider,stateProvider);
    }

    /**
     * Passes dependencies on by position. The order must match the ReaderPairing constructor. The
     * parameter names do not follow their types, so match arguments by type when editing.
     */
    public static ReaderPairing newInstance(BluetoothStateObservable account,
                                                               ThrottledEventBus device,
                                                               DeviceConnectionService session,
                                                               AdminClient keyStore,
                                                               LockDataStore status,
                                                               ReaderRepository command,
                                                               PermissionStore client,
                                                               AdvertisingController upgrade,
                                                               ReaderUpdater state) {
        return new ReaderPairing(account, device, session, keyStore, status, command, client, upgrade,state);
    }

    @Override
    public ReaderPairing get() {
        // Calls get() on every provider each time a ReaderPairing is requested. Sharing across
        // pairings depends on each provider's binding.
        return newInstance(accountProvider.get(), deviceProvider.get(), sessionProvider.get(), keyStoreProvider.get(), statusProvider.get(), commandProvider.get(), clientProvider.get(), upgradeProvider.get(), stateProvider.get());
    }
}
