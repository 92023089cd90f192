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
 * Dagger factory for UpgradeSession. Each get() call builds a new session with its own dependency
 * set.
 */
public final class UpgradeSessionFactory implements Factory<UpgradeSession> {
    private final Provider<Context> contextProvider;

    private final Provider<AccountProvider> residentialProvider;

    private final Provider<BluetoothCallbacks> handlerProvider;

    private final Provider<CertificateStore> upgradeProvider;

    private final Provider<DeviceConnectionService.ResultFetcher> settingsProvider;

    private final Provider<CommandBuilder> actionProvider;

    private final Provider<AdminClient> firmwareProvider;

    private final Provider<LockLookup> reportProvider;

    private final Provider<SecureDatabase> clientProvider;

    /**
     * This only stores the providers. Nothing is resolved until get(), so building the factory
     * opens no database and reads no certificate store.
     */
    public UpgradeSessionFactory(Provider<Context> contextProvider,
                                 Provider<AccountProvider> residentialProvider,
                                 Provider<BluetoothCallbacks> handlerProvider,
                                 Provider<CertificateStore> upgradeProvider,
                                 Provider<DeviceConnectionService.ResultFetcher> settingsProvider,
                                 Provider<CommandBuilder> actionProvider,
                                 Provider<AdminClient> firmwareProvider,
                                 Provider<LockLookup> reportProvider,
                                 Provider<SecureDatabase> clientProvider) {
        this.contextProvider = contextProvider;
        this.residentialProvider = residentialProvider;
        this.handlerProvider = handlerProvider;
        this.upgradeProvider = upgradeProvider;
        this.settingsProvider = settingsProvider;
        this.actionProvider = actionProvider;
        this.firmwareProvider = firmwareProvider;
        this.reportProvider = reportProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Static entry point that takes the same nine providers, in the same order as the constructor.
     */
    public static UpgradeSessionFactory create(Provider<Context> contextProvider,
                                               Provider<AccountProvider> residentialProvider,
                                               Provider<BluetoothCallbacks> handlerProvider,
                                               Provider<CertificateStore> upgradeProvider,
                                               Provider<DeviceConnectionService.ResultFetcher> settingsProvider,
                                               Provider<CommandBuilder> actionProvider,
                                               Provider<AdminClient> firmwareProvider,
                                               Provider<LockLookup> reportProvider,
                                               Provider<SecureDatabase> clientProvider) {
        return new UpgradeSessionFactory(contextProvider, residentialProvider, handlerProvider, upgradeProvider, settingsProvider, actionProvider, firmwareProvider, reportProvider, clientProvider);
    }

    /**
     * The lookup arrives as a Lazy rather than an instance. It is passed on to the
     * LocalCertificateStore superclass together with the context, account provider and database.
     */
    public static UpgradeSession newInstance(Context context,
                                             AccountProvider residentialProvider,
                                             BluetoothCallbacks handler,
                                             CertificateStore upgradeProvider,
                                             DeviceConnectionService.ResultFetcher settingsProvider,
                                             CommandBuilder actionProvider,
                                             AdminClient firmwareProvider,
                                             Lazy<LockLookup> locks,
                                             SecureDatabase database) {
        return new UpgradeSession(context, residentialProvider, handler, upgradeProvider, settingsProvider, actionProvider, firmwareProvider, locks, database);
    }

    @Override
    public UpgradeSession get() {
        // DoubleCheck.lazy delays creating LockLookup until first use and then reuses it inside
        // this session. Each get() wraps the provider again, so separate sessions do not share a
        // memoized lookup. All other dependencies are resolved eagerly here, in constructor order.
        return newInstance(contextProvider.get(), residentialProvider.get(), handlerProvider.get(), upgradeProvider.get(), settingsProvider.get(), actionProvider.get(), firmwareProvider.get(), DoubleCheck.lazy(reportProvider), clientProvider.get());
    }
}
