package app.lock.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and returns a new CertificateStore. Use newInstance to
 * build one directly from existing values.
 */
public final class StoreFactory implements Factory<CertificateStore> {
    private final Provider<PreferenceStore> storeProvider;
    private final Provider<Context> contextProvider;

    public StoreFactory(Provider<PreferenceStore> storeProvider, Provider<Context> contextProvider) {
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public CertificateStore get() {
        return newInstance(storeProvider.get(), contextProvider.get());
    }

    public static StoreFactory create(Provider<PreferenceStore> storeProvider, Provider<Context> contextProvider) {
        return new StoreFactory(storeProvider, contextProvider);
    }

    public static CertificateStore newInstance(PreferenceStore storeProvider, Context contextProvider) {
        return new CertificateStore(storeProvider, contextProvider);
    }
}
