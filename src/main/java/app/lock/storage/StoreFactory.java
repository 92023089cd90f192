package app.lock.storage;

import android.content.Context;

import d.b.d_2;

import f.a.a;

/**
 * Each get() asks both providers again and returns a new CertificateStore. Use newInstance to
 * build one directly from existing values.
 */
public final class StoreFactory implements d_2<CertificateStore> {
    private final a<PreferenceStore> storeProvider;
    private final a<Context> contextProvider;

    public StoreFactory(a<PreferenceStore> storeProvider, a<Context> contextProvider) {
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public CertificateStore get() {
        return newInstance(storeProvider.get(), contextProvider.get());
    }

    public static StoreFactory create(a<PreferenceStore> storeProvider, a<Context> contextProvider) {
        return new StoreFactory(storeProvider, contextProvider);
    }

    public static CertificateStore newInstance(PreferenceStore storeProvider, Context contextProvider) {
        return new CertificateStore(storeProvider, contextProvider);
    }
}
