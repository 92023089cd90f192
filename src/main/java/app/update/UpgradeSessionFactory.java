/*
 * Builds UpgradeSession instances from injected providers, in the form of Dagger's Factory
 * interface. create stores one Provider per dependency, and each get call pulls a fresh value from
 * every provider and passes them to newInstance, which calls UpgradeSession's package-private
 * constructor. The LockLookup provider is the exception: it is wrapped with DoubleCheck.lazy, so
 * each session receives a Lazy that resolves the lookup on first use and reuses it afterwards.
 * newInstance can also be called directly with ready-made dependencies, bypassing the providers.
 */
package app.update;

import android.content.Context;

import app.lock.storage.CertificateStore;
import app.lock.storage.LockLookup;
import app.network.admin.AdminClient;

import com.nortafen.sdk.commercial.model.DeviceConnectionService;
import com.nortafen.sdk.common.database.SecureDatabase;
import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.support.bluetooth.service.BluetoothCallbacks;
import com.nortafen.sdk.support.protocol.model.command.CommandBuilder;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no instance state beyond the providers, so one factory can produce any number of sessions.
 */
public final class UpgradeSessionFactory implements Factory<UpgradeSession> {
    private final Provider<Context> contextProvider;

    private final Provider<AccountProvider> accountProviderProvider;

    private final Provider<BluetoothCallbacks> bluetoothCallbacksProvider;

    private final Provider<CertificateStore> certificateStoreProvider;

    private final Provider<DeviceConnectionService.ResultFetcher> resultFetcherProvider;

    private final Provider<CommandBuilder> commandBuilderProvider;

    private final Provider<AdminClient> adminClientProvider;

    /**
     * Unlike the others, this provider is never called directly in get; it is wrapped in a Lazy so
     * the lookup is resolved only when the session first needs it.
     */
    private final Provider<LockLookup> reportProvider;

    private final Provider<SecureDatabase> secureDatabaseProvider;

    /**
     * Parameters are stored in the same order they are later passed to newInstance; swapping two
     * providers of the same generic shape would wire the wrong dependency without a compile error.
     */
    public UpgradeSessionFactory(Provider<Context> contextProvider,
                                 Provider<AccountProvider> accountProviderProvider,
                                 Provider<BluetoothCallbacks> bluetoothCallbacksProvider,
                                 Provider<CertificateStore> certificateStoreProvider,
                                 Provider<DeviceConnectionService.ResultFetcher> resultFetcherProvider,
                                 Provider<CommandBuilder> commandBuilderProvider,
                                 Provider<AdminClient> adminClientProvider,
                                 Provider<LockLookup> reportProvider,
                                 Provider<SecureDatabase> secureDatabaseProvider) {
        this.contextProvider = contextProvider;
        this.accountProviderProvider = accountProviderProvider;
        this.bluetoothCallbacksProvider = bluetoothCallbacksProvider;
        this.certificateStoreProvider = certificateStoreProvider;
        this.resultFetcherProvider = resultFetcherProvider;
        this.commandBuilderProvider = commandBuilderProvider;
        this.adminClientProvider = adminClientProvider;
        this.reportProvider = reportProvider;
        this.secureDatabaseProvider = secureDatabaseProvider;
    }

    /**
     * Equivalent to calling the constructor; it exists as a static entry point taking the same
     * nine providers in the same order.
     */
    public static UpgradeSessionFactory create(Provider<Context> contextProvider,
                                               Provider<AccountProvider> accountProviderProvider,
                                               Provider<BluetoothCallbacks> bluetoothCallbacksProvider,
                                               Provider<CertificateStore> certificateStoreProvider,
                                               Provider<DeviceConnectionService.ResultFetcher> resultFetcherProvider,
                                               Provider<CommandBuilder> commandBuilderProvider,
                                               Provider<AdminClient> adminClientProvider,
                                               Provider<LockLookup> reportProvider,
                                               Provider<SecureDatabase> secureDatabaseProvider) {
        return new UpgradeSessionFactory(contextProvider, accountProviderProvider, bluetoothCallbacksProvider, certificateStoreProvider, resultFetcherProvider, commandBuilderProvider, adminClientProvider, reportProvider, secureDatabaseProvider);
    }

    /**
     * Argument order here matches UpgradeSession's constructor, which passes the context, account
     * provider, lock lookup and database to its superclass and keeps the rest as fields.
     */
    public static UpgradeSession newInstance(Context context,
                                             AccountProvider accountProvider,
                                             BluetoothCallbacks bluetoothCallbacks,
                                             CertificateStore certificateStore,
                                             DeviceConnectionService.ResultFetcher resultFetcher,
                                             CommandBuilder commandBuilder,
                                             AdminClient adminClient,
                                             Lazy<LockLookup> locks,
                                             SecureDatabase secureDatabase) {
        return new UpgradeSession(context, accountProvider, bluetoothCallbacks, certificateStore, resultFetcher, commandBuilder, adminClient, locks, secureDatabase);
    }

    @Override
    public UpgradeSession get() {
        // Every call resolves each provider again, so whether sessions share dependencies depends
        // on the providers' own scoping; only the LockLookup is deferred through a new Lazy per
        // session.
        return newInstance(contextProvider.get(), accountProviderProvider.get(), bluetoothCallbacksProvider.get(), certificateStoreProvider.get(), resultFetcherProvider.get(), commandBuilderProvider.get(), adminClientProvider.get(), DoubleCheck.lazy(reportProvider), secureDatabaseProvider.get());
    }
}
