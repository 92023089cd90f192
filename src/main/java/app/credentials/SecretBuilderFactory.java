/*
 * Dagger factory that creates a new SecretBuilder on each get call, taking the session state,
 * crypto utilities and lock data store from their providers at that moment. create wraps the three
 * providers. newInstance builds a builder straight from instances.
 */
package app.credentials;

import app.credentials.Secret.SecretBuilder;
import app.lock.storage.LockDataStore;

import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.SessionState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecretBuilderFactory implements Factory<SecretBuilder> {

    private final Provider<SessionState> sessionStateProvider;
    private final Provider<CryptoUtils> cryptoUtilsProvider;
    private final Provider<LockDataStore> lockDataStoreProvider;

    public SecretBuilderFactory(Provider<SessionState> sessionStateProvider, Provider<CryptoUtils> cryptoUtilsProvider, Provider<LockDataStore> lockDataStoreProvider) {
        this.sessionStateProvider = sessionStateProvider;
        this.cryptoUtilsProvider = cryptoUtilsProvider;
        this.lockDataStoreProvider = lockDataStoreProvider;
    }

    public static SecretBuilderFactory create(Provider<SessionState> sessionStateProvider, Provider<CryptoUtils> cryptoUtilsProvider, Provider<LockDataStore> lockDataStoreProvider) {
        return new SecretBuilderFactory(sessionStateProvider, cryptoUtilsProvider, lockDataStoreProvider);
    }

    public static SecretBuilder newInstance(SessionState sessionState, CryptoUtils cryptoUtils, LockDataStore lockDataStore) {
        return new SecretBuilder(sessionState, cryptoUtils, lockDataStore);
    }

    /**
     * Each call resolves all three providers again, so their scoping decides whether dependencies
     * are shared between builders.
     */
    @Override
    public SecretBuilder get() {
        return newInstance(sessionStateProvider.get(), cryptoUtilsProvider.get(), lockDataStoreProvider.get());
    }
}
