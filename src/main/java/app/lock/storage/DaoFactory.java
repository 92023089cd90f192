package app.lock.storage;

import com.nortafen.sdk.common.database.SecureDatabase;

import d.b.d_2;

import f.a.a;

/**
 * Each get() builds a new LockInfoRepository over the SecureDatabase that dbProvider returns;
 * nothing is reused between calls.
 */
public final class DaoFactory implements d_2<LockInfoRepository> {
    private final a<SecureDatabase> dbProvider;

    public DaoFactory(a<SecureDatabase> dbProvider) {
        this.dbProvider = dbProvider;
    }

    @Override
    public LockInfoRepository get() {
        return newInstance(dbProvider.get());
    }

    public static DaoFactory create(a<SecureDatabase> dbProvider) {
        return new DaoFactory(dbProvider);
    }

    public static LockInfoRepository newInstance(SecureDatabase dbProvider) {
        return new LockInfoRepository(dbProvider);
    }
}
