/*
 * Builds CertificateStore objects for Dagger injection by taking a PreferenceStore and a Context
 * from injected providers and passing both to the store's constructor.
 */
package app.lock.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and returns a new CertificateStore. Use newInstance to
 * build one directly from existing values.
 */
public final class CertificateStoreFactory implements Factory<CertificateStore> {
    private final Provider<PreferenceStore> preferenceStoreProvider;
    private final Provider<Context> contextProvider;

    public CertificateStoreFactory(Provider<PreferenceStore> preferenceStoreProvider, Provider<Context> contextProvider) {
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public CertificateStore get() {
        // The preference store is resolved before the context, and both are handed to newInstance
        // in that order.
        return newInstance(preferenceStoreProvider.get(), contextProvider.get());
    }

    /**
     * Only wraps the providers; nothing is resolved until get() runs.
     */
    public static CertificateStoreFactory create(Provider<PreferenceStore> preferenceStoreProvider, Provider<Context> contextProvider) {
        return new CertificateStoreFactory(preferenceStoreProvider, contextProvider);
    }

    /**
     * Nothing is cached here, so two calls yield two separate stores.
     */
    public static CertificateStore newInstance(PreferenceStore preferenceStore, Context context) {
        return new CertificateStore(preferenceStore, context);
    }
}
