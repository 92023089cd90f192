package app.credentials;

import app.credentials.Secret.SecretBuilder;
import app.lock.storage.LockDataStore;

import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks every provider anew and returns a new builder, so builder state is never shared
 * between callers.
 */
public final class SecretBuilderFactory implements Factory<SecretBuilder> {

    private final Provider<SessionState> clientProvider;
    private final Provider<CryptoUtils> storeProvider;
    private final Provider<LockDataStore> sessionProvider;

    public SecretBuilderFactory(Provider<SessionState> clientProvider, Provider<CryptoUtils> storeProvider, Provider<LockDataStore> sessionProvider) {
        this.clientProvider = clientProvider;
        this.storeProvider = storeProvider;
        this.sessionProvider = sessionProvider;
    }

    public static SecretBuilderFactory create(Provider<SessionState> clientProvider, Provider<CryptoUtils> storeProvider, Provider<LockDataStore> sessionProvider) {
        return new SecretBuilderFactory(clientProvider, storeProvider, sessionProvider);
    }

    /**
     * Builds directly from the given instances, bypassing the providers.
     */
    public static SecretBuilder newInstance(SessionState client, CryptoUtils store, LockDataStore session) {
        return new SecretBuilder(client, store, session);
    }

    @Override
    public SecretBuilder get() {
        return newInstance(clientProvider.get(), storeProvider.get(), sessionProvider.get());
    }
}
