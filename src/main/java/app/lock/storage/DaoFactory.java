package app.lock.storage;

import com.nortafen.sdk.common.database.SecureDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new LockInfoRepository over the SecureDatabase that dbProvider returns;
 * nothing is reused between calls.
 */
public final class DaoFactory implements Factory<LockInfoRepository> {
    private final Provider<SecureDatabase> dbProvider;

    public DaoFactory(Provider<SecureDatabase> dbProvider) {
        this.dbProvider = dbProvider;
    }

    @Override
    public LockInfoRepository get() {
        return newInstance(dbProvider.get());
    }

    public static DaoFactory create(Provider<SecureDatabase> dbProvider) {
        return new DaoFactory(dbProvider);
    }

    public static LockInfoRepository newInstance(SecureDatabase dbProvider) {
        return new LockInfoRepository(dbProvider);
    }
}
