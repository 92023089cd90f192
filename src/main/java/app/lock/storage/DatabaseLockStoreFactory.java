package app.lock.storage;

import app.pairing.storage.ConnectionPool;

import com.nortafen.sdk.common.database.PermissionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a DatabaseLockStore from a ConnectionPool and a PermissionStore.
 */
public final class DatabaseLockStoreFactory implements Factory<DatabaseLockStore> {
    private final Provider<ConnectionPool> connectionPoolProvider;
    private final Provider<PermissionStore> permissionStoreProvider;

    public DatabaseLockStoreFactory(Provider<ConnectionPool> connectionPoolProvider, Provider<PermissionStore> permissionStoreProvider) {
        this.connectionPoolProvider = connectionPoolProvider;
        this.permissionStoreProvider = permissionStoreProvider;
    }

    @Override
    public DatabaseLockStore get() {
        // Both providers are asked again and a new store is built on every call; nothing is
        // cached.
        return newInstance(connectionPoolProvider.get(), permissionStoreProvider.get());
    }

    public static DatabaseLockStoreFactory create(Provider<ConnectionPool> connectionPoolProvider, Provider<PermissionStore> permissionStoreProvider) {
        return new DatabaseLockStoreFactory(connectionPoolProvider, permissionStoreProvider);
    }

    public static DatabaseLockStore newInstance(ConnectionPool connectionPool, PermissionStore permissionStore) {
        return new DatabaseLockStore(connectionPool, permissionStore);
    }
}
