package app.lock.storage;

import app.pairing.storage.ConnectionPool;

import com.nortafen.sdk.common.database.PermissionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a DatabaseLockStore from a ConnectionPool and a PermissionStore.
 */
public final class LockManagerFactory implements Factory<DatabaseLockStore> {
    private final Provider<ConnectionPool> dataProvider;
    private final Provider<PermissionStore> sdkProvider;

    public LockManagerFactory(Provider<ConnectionPool> dataProvider, Provider<PermissionStore> sdkProvider) {
        this.dataProvider = dataProvider;
        this.sdkProvider = sdkProvider;
    }

    @Override
    public DatabaseLockStore get() {
        // Both providers are asked again and a new store is built on every call; nothing is
        // cached.
        return newInstance(dataProvider.get(), sdkProvider.get());
    }

    public static LockManagerFactory create(Provider<ConnectionPool> dataProvider, Provider<PermissionStore> sdkProvider) {
        return new LockManagerFactory(dataProvider, sdkProvider);
    }

    public static DatabaseLockStore newInstance(ConnectionPool dataProvider, PermissionStore sdkProvider) {
        return new DatabaseLockStore(dataProvider, sdkProvider);
    }
}
