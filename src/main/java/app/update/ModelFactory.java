package app.update;

import app.organization.sync.SoftwareUpdateResponseStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SoftwareUpdateRepositoryImpl. Each get() call builds a new repository around
 * the current response store.
 */
public final class ModelFactory implements Factory<SoftwareUpdateRepositoryImpl> {
    private final Provider<SoftwareUpdateResponseStore> softwareUpdateResponseStoreProvider;

    public ModelFactory(Provider<SoftwareUpdateResponseStore> softwareUpdateResponseStoreProvider) {
        this.softwareUpdateResponseStoreProvider = softwareUpdateResponseStoreProvider;
    }

    public static ModelFactory create(Provider<SoftwareUpdateResponseStore> softwareUpdateResponseStoreProvider) {
        return new ModelFactory(softwareUpdateResponseStoreProvider);
    }

    public static SoftwareUpdateRepositoryImpl newInstance(SoftwareUpdateResponseStore softwareUpdateResponseStore) {
        return new SoftwareUpdateRepositoryImpl(softwareUpdateResponseStore);
    }

    @Override
    public SoftwareUpdateRepositoryImpl get() {
        return newInstance(softwareUpdateResponseStoreProvider.get());
    }
}
