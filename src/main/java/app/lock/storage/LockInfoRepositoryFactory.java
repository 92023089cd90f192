package app.lock.storage;

import com.nortafen.sdk.common.database.SecureDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new LockInfoRepository over the SecureDatabase that secureDatabaseProvider returns;
 * nothing is reused between calls.
 */
public final class LockInfoRepositoryFactory implements Factory<LockInfoRepository> {
    private final Provider<SecureDatabase> secureDatabaseProvider;

    public LockInfoRepositoryFactory(Provider<SecureDatabase> secureDatabaseProvider) {
        this.secureDatabaseProvider = secureDatabaseProvider;
    }

    @Override
    public LockInfoRepository get() {
        return newInstance(secureDatabaseProvider.get());
    }

    public static LockInfoRepositoryFactory create(Provider<SecureDatabase> secureDatabaseProvider) {
        return new LockInfoRepositoryFactory(secureDatabaseProvider);
    }

    public static LockInfoRepository newInstance(SecureDatabase secureDatabase) {
        return new LockInfoRepository(secureDatabase);
    }
}
