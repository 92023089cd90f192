package app.update;

import app.organization.sync.SoftwareUpdateResponseStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SoftwareUpdateRepositoryImpl. Each get() call builds a new repository around
 * the current response store.
 */
public final class SoftwareUpdateRepositoryImplFactory implements Factory<SoftwareUpdateRepositoryImpl> {
    private final Provider<SoftwareUpdateResponseStore> softwareUpdateResponseStoreProvider;

    public SoftwareUpdateRepositoryImplFactory(Provider<SoftwareUpdateResponseStore> softwareUpdateResponseStoreProvider) {
        this.softwareUpdateResponseStoreProvider = softwareUpdateResponseStoreProvider;
    }

    public static SoftwareUpdateRepositoryImplFactory create(Provider<SoftwareUpdateResponseStore> softwareUpdateResponseStoreProvider) {
        return new SoftwareUpdateRepositoryImplFactory(softwareUpdateResponseStoreProvider);
    }

    public static SoftwareUpdateRepositoryImpl newInstance(SoftwareUpdateResponseStore softwareUpdateResponseStore) {
        return new SoftwareUpdateRepositoryImpl(softwareUpdateResponseStore);
    }

    @Override
    public SoftwareUpdateRepositoryImpl get() {
        return newInstance(softwareUpdateResponseStoreProvider.get());
    }
}
