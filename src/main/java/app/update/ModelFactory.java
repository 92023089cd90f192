package app.update;

import app.organization.sync.SoftwareUpdateResponseStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SoftwareUpdateRepositoryImpl. Each get() call builds a new repository around
 * the current response store.
 */
public final class ModelFactory implements Factory<SoftwareUpdateRepositoryImpl> {
    private final Provider<SoftwareUpdateResponseStore> provider;

    public ModelFactory(Provider<SoftwareUpdateResponseStore> provider) {
        this.provider = provider;
    }

    public static ModelFactory create(Provider<SoftwareUpdateResponseStore> provider) {
        return new ModelFactory(provider);
    }

    public static SoftwareUpdateRepositoryImpl newInstance(SoftwareUpdateResponseStore reader) {
        return new SoftwareUpdateRepositoryImpl(reader);
    }

    @Override
    public SoftwareUpdateRepositoryImpl get() {
        return newInstance(provider.get());
    }
}
