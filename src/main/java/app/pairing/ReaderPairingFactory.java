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
public final class ReaderPairingFactory implements Factory<ReaderPairing> {
    private final Provider<BluetoothStateObservable> bluetoothStateObservableProvider;

    private final Provider<ThrottledEventBus> throttledEventBusProvider;

    private final Provider<DeviceConnectionService> deviceConnectionServiceProvider;

    private final Provider<AdminClient> adminClientProvider;

    private final Provider<LockDataStore> lockDataStoreProvider;

    private final Provider<ReaderRepository> readerRepositoryProvider;

    private final Provider<PermissionStore> permissionStoreProvider;

    private final Provider<AdvertisingController> advertisingControllerProvider;

    private final Provider<ReaderUpdater> readerUpdaterProvider;

    /**
     * This only stores the providers. Resolution is deferred to get(), so AdvertisingController
     * and ReaderUpdater are not created when the factory is built.
     */
    public ReaderPairingFactory(Provider<BluetoothStateObservable> bluetoothStateObservableProvider,
                                           Provider<ThrottledEventBus> throttledEventBusProvider,
                                           Provider<DeviceConnectionService> deviceConnectionServiceProvider,
                                           Provider<AdminClient> adminClientProvider,
                                           Provider<LockDataStore> lockDataStoreProvider,
                                           Provider<ReaderRepository> readerRepositoryProvider,
                                           Provider<PermissionStore> permissionStoreProvider,
                                           Provider<AdvertisingController> advertisingControllerProvider, Provider<ReaderUpdater> readerUpdaterProvider) {
        this.bluetoothStateObservableProvider = bluetoothStateObservableProvider;
        this.throttledEventBusProvider = throttledEventBusProvider;
        this.deviceConnectionServiceProvider = deviceConnectionServiceProvider;
        this.adminClientProvider = adminClientProvider;
        this.lockDataStoreProvider = lockDataStoreProvider;
        this.readerRepositoryProvider = readerRepositoryProvider;
        this.permissionStoreProvider = permissionStoreProvider;
        this.advertisingControllerProvider = advertisingControllerProvider;
        this.readerUpdaterProvider = readerUpdaterProvider;
    }

    /**
     * Static entry point that takes the same nine providers, in the same order as the constructor.
     */
    public static ReaderPairingFactory create(Provider<BluetoothStateObservable> bluetoothStateObservableProvider,
                                                         Provider<ThrottledEventBus> throttledEventBusProvider,
                                                         Provider<DeviceConnectionService> deviceConnectionServiceProvider,
                                                         Provider<AdminClient> adminClientProvider,
                                                         Provider<LockDataStore> lockDataStoreProvider,
                                                         Provider<ReaderRepository> readerRepositoryProvider,
                                                         Provider<PermissionStore> permissionStoreProvider,
                                                         Provider<AdvertisingController> advertisingControllerProvider, Provider<ReaderUpdater> readerUpdaterProvider) {
        return new ReaderPairingFactory(bluetoothStateObservableProvider, throttledEventBusProvider, deviceConnectionServiceProvider, adminClientProvider, lockDataStoreProvider, readerRepositoryProvider, permissionStoreProvider, advertisingControllerProvider,readerUpdaterProvider);
    }

    /**
     * Passes dependencies on by position. The order must match the ReaderPairing constructor.
     */
    public static ReaderPairing newInstance(BluetoothStateObservable bluetoothStateObservable,
                                                               ThrottledEventBus throttledEventBus,
                                                               DeviceConnectionService deviceConnectionService,
                                                               AdminClient adminClient,
                                                               LockDataStore lockDataStore,
                                                               ReaderRepository readerRepository,
                                                               PermissionStore permissionStore,
                                                               AdvertisingController advertisingController,
                                                               ReaderUpdater readerUpdater) {
        return new ReaderPairing(bluetoothStateObservable, throttledEventBus, deviceConnectionService, adminClient, lockDataStore, readerRepository, permissionStore, advertisingController,readerUpdater);
    }

    @Override
    public ReaderPairing get() {
        // Calls get() on every provider each time a ReaderPairing is requested. Sharing across
        // pairings depends on each provider's binding.
        return newInstance(bluetoothStateObservableProvider.get(), throttledEventBusProvider.get(), deviceConnectionServiceProvider.get(), adminClientProvider.get(), lockDataStoreProvider.get(), readerRepositoryProvider.get(), permissionStoreProvider.get(), advertisingControllerProvider.get(), readerUpdaterProvider.get());
    }
}
