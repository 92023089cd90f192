package app.lock.storage;

import app.pairing.connection.ConnectionPool;

import com.nortafen.sdk.common.database.PermissionStore;

import d.b.d_2;

import f.a.a;

/**
 * Builds a DatabaseLockStore from a ConnectionPool and a PermissionStore.
 */
public final class LockManagerFactory implements d_2<DatabaseLockStore> {
    private final a<ConnectionPool> dataProvider;
    private final a<PermissionStore> sdkProvider;

    public LockManagerFactory(a<ConnectionPool> dataProvider, a<PermissionStore> sdkProvider) {
        this.dataProvider = dataProvider;
        this.sdkProvider = sdkProvider;
    }

    @Override
    public DatabaseLockStore get() {
        // Both providers are asked again and a new store is built on every call; nothing is
        // cached.
        return newInstance(dataProvider.get(), sdkProvider.get());
    }

    public static LockManagerFactory create(a<ConnectionPool> dataProvider, a<PermissionStore> sdkProvider) {
        return new LockManagerFactory(dataProvider, sdkProvider);
    }

    public static DatabaseLockStore newInstance(ConnectionPool dataProvider, PermissionStore sdkProvider) {
        return new DatabaseLockStore(dataProvider, sdkProvider);
    }
}
