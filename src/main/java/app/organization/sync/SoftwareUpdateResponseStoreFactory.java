package app.organization.sync;

import com.nortafen.sdk.commercial.network.admin.values.GetSoftwareUpdateResponse;
import com.nortafen.sdk.common.sync.KeyedSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a SoftwareUpdateResponseStore that wraps whichever string-keyed source of software
 * update responses is bound.
 */
public final class SoftwareUpdateResponseStoreFactory implements Factory<SoftwareUpdateResponseStore> {
    private final Provider<KeyedSource<GetSoftwareUpdateResponse, String>> softwareUpdateSourceProvider;

    public SoftwareUpdateResponseStoreFactory(
            Provider<KeyedSource<GetSoftwareUpdateResponse, String>> softwareUpdateSourceProvider) {
        this.softwareUpdateSourceProvider = softwareUpdateSourceProvider;
    }

    @Override
    public SoftwareUpdateResponseStore get() {
        return newInstance(softwareUpdateSourceProvider.get());
    }

    public static SoftwareUpdateResponseStoreFactory create(
            Provider<KeyedSource<GetSoftwareUpdateResponse, String>> softwareUpdateSourceProvider) {
        return new SoftwareUpdateResponseStoreFactory(softwareUpdateSourceProvider);
    }

    /**
     * Static entry point for callers that already hold the source, so no provider is involved.
     */
    public static SoftwareUpdateResponseStore newInstance(KeyedSource<GetSoftwareUpdateResponse, String> softwareUpdateSource) {
        return new SoftwareUpdateResponseStore(softwareUpdateSource);
    }
}
