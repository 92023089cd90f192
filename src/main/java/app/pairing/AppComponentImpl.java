/*
 * Builds and holds the SDK's Dagger object graph: the constructor stores the configuration and
 * context, then initialize assigns the provider fields in dependency order, and getSettings and
 * getSdkConfig hand out the finished services. Providers wrapped in SingleCheck or DoubleCheck
 * cache their first instance, so the registrar, pairing session, permission store, Bluetooth
 * client and WorkManager are shared by everything that asks for them, while unwrapped factories do
 * no caching here. Network access runs over three OkHttp/Retrofit chains: a registration chain
 * signed with the app-info header provider, an authenticated chain signed by the MessageSigner,
 * and a logging-only chain for device compatibility calls. A DelegateFactory breaks the cycle
 * between session state and the upgrade session, and the private create methods build the
 * compatibility scheduler by hand on each getSettings call.
 */
package app.pairing;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;

import app.sdk.model.AppPackageInfo;
import app.sdk.model.ApplicationInfo;
import app.sdk.model.Configuration;
import app.compat.DeviceCompatibilityScheduler;
import app.lock.crypto.MessageSigner;
import app.credentials.SecretBuilderFactory;
import app.lock.crypto.AuthHeaderProvider;
import app.lock.crypto.AuthHeaderProviderFactory;
import app.lock.crypto.NoncesApi;
import app.lock.crypto.ServerInfoApi;
import app.lock.storage.CertificateStore;
import com.nortafen.sdk.common.database.PermissionStoreFactory;
import app.lock.storage.LockInfoRepository;
import app.lock.storage.DatabaseLockStoreFactory;
import app.lock.storage.DatabaseLockStore;
import app.lock.storage.CertificateStoreFactory;
import app.lock.storage.PreferenceStore;
import app.lock.storage.PreferenceStoreFactory;
import app.lock.storage.LockInfoRepositoryFactory;
import app.pairing.api.MessageSignerFactory;
import app.pairing.api.AuthConfig;
import app.pairing.api.AuthConfigFactory;
import app.network.admin.AdminClient;
import app.network.wallet.CommandSource;
import app.network.wallet.DeviceCredentialClient;
import app.network.wallet.DeviceNotificationsClient;
import app.update.UpgradeSession;
import app.update.UpgradeSessionFactory;
import com.nortafen.sdk.commercial.model.DeviceConnectionService.ResultFetcher;
import app.update.SoftwareUpdateRepositoryImplFactory;
import app.organization.sync.AdminSoftwareUpdateSource;
import app.organization.sync.AdminSoftwareUpdateSourceFactory;
import app.organization.sync.OrganizationDao;
import app.organization.sync.OrganizationDaoFactory;
import app.organization.sync.SoftwareUpdateResponseStore;
import app.organization.sync.SoftwareUpdateResponseStoreFactory;
import app.sync.credential.DeviceCredentialStore;
import app.sync.credential.CredentialStoreFactory;
import app.sync.credential.PermissionSyncer;
import app.sync.credential.PermissionSyncerFactory;
import app.sync.credential.SyncedDeviceCredentialStore;
import app.sync.credential.SyncedCredentialsFactory;
import app.capability.sync.CapabilitySource;
import app.capability.sync.CapabilityDao;
import app.capability.sync.CapabilityDaoFactory;
import app.reader.sync.ReaderDao;
import app.reader.sync.ReaderDaoFactory;
import app.reader.sync.ReaderRepositoryImpl;
import app.reader.sync.ReaderRepositoryImplFactory;
import app.reader.sync.ReaderSource;
import app.reader.sync.RemoteReaderSource;
import app.reader.sync.RemoteReaderSourceFactory;
import app.auth.serverinfo.DeleteReadersUseCaseImpl;
import app.auth.serverinfo.DeleteReadersUseCaseImplFactory;
import app.auth.serverinfo.DeviceCredentialSyncUseCaseImpl;
import app.auth.serverinfo.DeviceCredentialSyncUseCaseImplFactory;
import app.auth.serverinfo.ReaderUpdaterImpl;
import app.auth.serverinfo.ReaderUpdaterImplFactory;
import app.auth.serverinfo.ServerCertificateFetcher;
import app.auth.serverinfo.ServerCertificateFetcherFactory;
import app.data.db.ApiUrlProvider;
import app.data.db.AuthInterceptorProvider;
import app.data.db.AuthenticatedClientProvider;
import app.data.db.RetrofitWithClientProvider;
import app.data.db.DeviceConnectionServiceProvider;
import app.data.db.ServiceUuidsProvider;
import app.data.db.SessionStateProvider;
import app.data.db.DelegatingStatementProvider;
import app.data.db.SqliteConfigProvider;
import app.data.db.SqliteDatabaseProvider;
import app.data.db.SqliteFactoryProvider;
import app.network.factory.AdminClientProvider;
import app.network.factory.ApiClientFactory;
import app.network.factory.CommandSourceProvider;
import app.network.factory.DeviceCredentialClientProvider;
import app.network.factory.DeviceNotificationsClientProvider;
import app.pairing.storage.ConnectionPool;
import app.pairing.storage.ConnectionPoolFactory;
import app.pairing.storage.SqliteCallbackProvider;

import com.squareup.moshi.Moshi;
import com.nortafen.sdk.commercial.model.BluetoothStateObservable;
import com.nortafen.sdk.commercial.model.BluetoothStateObservableFactory;
import com.nortafen.sdk.commercial.model.DeviceConnectionService;
import com.nortafen.sdk.commercial.network.admin.values.GetSoftwareUpdateResponse;
import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.common.AuthInterceptor;
import com.nortafen.sdk.common.DeviceIdentifiers;
import com.nortafen.sdk.common.compat.DeviceCompatibilityRepositoryImpl;
import com.nortafen.sdk.common.compat.model.DeviceModel;
import com.nortafen.sdk.common.compatibility.storage.CompatibilityOverrideStore;
import com.nortafen.sdk.common.compatibility.storage.DeviceInfoStore;
import com.nortafen.sdk.common.compatibility.storage.DeviceInfoStoreFactory;
import com.nortafen.sdk.common.compatibility.work.CompatibilityWorkerFactory;
import com.nortafen.sdk.common.compatibility.work.WorkManagerScheduler;
import com.nortafen.sdk.common.compatibility.network.DeviceCompatibilityRepository;
import com.nortafen.sdk.common.compatibility.network.DeviceCompatibilityRepositoryFactory;
import com.nortafen.sdk.common.compatibility.network.MobileDeviceCompatibilityClient;
import com.nortafen.sdk.common.provider.DatabaseProvider;
import com.nortafen.sdk.common.database.AccountKeyProvider;
import com.nortafen.sdk.common.database.KeyProviderFactory;
import com.nortafen.sdk.common.database.PermissionStore;
import com.nortafen.sdk.common.database.SecureDatabase;
import com.nortafen.sdk.common.database.SecureDatabaseFactory;
import com.nortafen.sdk.common.di.AdvertisingParametersProvider;
import com.nortafen.sdk.common.di.ApiProvider;
import com.nortafen.sdk.common.di.DeviceIdentifiersProvider;
import com.nortafen.sdk.common.di.BluetoothServiceProvider;
import com.nortafen.sdk.common.di.ConstraintsProvider;
import com.nortafen.sdk.common.di.PackageInfoProvider;
import com.nortafen.sdk.common.di.DeviceModelProvider;
import com.nortafen.sdk.common.di.HttpClientFactory;
import com.nortafen.sdk.common.di.HttpClientProvider;
import com.nortafen.sdk.common.di.LoggingInterceptorProvider;
import com.nortafen.sdk.common.di.MainHandlerProvider;
import com.nortafen.sdk.common.di.MoshiProvider;
import com.nortafen.sdk.common.di.PreferencesProvider;
import com.nortafen.sdk.common.di.RetrofitFactory;
import com.nortafen.sdk.common.di.RetrofitProvider;
import com.nortafen.sdk.common.di.ScanSettingsProvider;
import com.nortafen.sdk.common.di.WorkManagerProvider;
import com.nortafen.sdk.common.di.WorkerClassProvider;
import com.nortafen.sdk.common.inject.service.NoncesApiFactory;
import com.nortafen.sdk.common.inject.service.ServerInfoApiFactory;
import com.nortafen.sdk.common.sync.DefaultSyncedDataSourceObservableFactoryProvider;
import com.nortafen.sdk.common.sync.KeyedSource;
import com.nortafen.sdk.common.sync.Persister;
import com.nortafen.sdk.common.sync.SyncedDataSource;
import com.nortafen.sdk.common.sync.SyncedDataSourceObservableFactory;
import com.nortafen.sdk.common.work.CompositeWorkerFactory;
import com.nortafen.sdk.common.work.WorkerFactoryProvider;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceClient;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceClientFactory;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceConfiguration;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus;
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBusFactory;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils;
import com.nortafen.sdk.support.protocol.crypto.CryptoUtilsFactory;
import com.nortafen.sdk.support.protocol.crypto.SessionState;
import com.nortafen.sdk.support.protocol.model.ConnectionController;
import com.nortafen.sdk.support.protocol.model.ConnectionControllerFactory;
import com.nortafen.sdk.support.protocol.model.command.CommandQueueBuilder;
import com.nortafen.sdk.support.protocol.model.command.CommandQueueBuilderProvider;

import dagger.internal.SingleCheck;

import okhttp3.OkHttpClient;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import retrofit2.Retrofit;

/**
 * Implements SdkComponent; instances come only through Builder.build, because the constructor is
 * private.
 */
final class AppComponentImpl implements SdkComponent {
    private javax.inject.Provider<AuthInterceptor> authInterceptorProvider;
    private javax.inject.Provider<Retrofit> compatibilityRetrofitProvider;
    private javax.inject.Provider<OkHttpClient> authenticatedHttpClientProvider;
    private javax.inject.Provider<MobileDeviceCompatibilityClient> mobileDeviceCompatibilityClientProvider;
    private javax.inject.Provider<Retrofit> authenticatedRetrofitProvider;
    private javax.inject.Provider<DeviceInfoStore> deviceInfoStoreProvider;
    private javax.inject.Provider<DeviceCredentialClient> deviceCredentialClientProvider;
    private javax.inject.Provider<DeviceCompatibilityRepository> deviceCompatibilityRepositoryProvider;
    private javax.inject.Provider<DeviceNotificationsClient> deviceNotificationsClientProvider;
    private javax.inject.Provider<DeviceCompatibilityRepositoryImpl> deviceCompatibilityRepositoryImplProvider;
    /**
     * Holds the PermissionSyncer that acts as the remote side of the synced credential store.
     */
    private javax.inject.Provider<PermissionSyncer> deviceCredentialRemoteSourceProvider;
    private javax.inject.Provider<CompatibilityWorkerFactory> compatibilityWorkerFactoryProvider;
    private javax.inject.Provider<SupportSQLiteOpenHelper.Configuration> sqliteConfigProvider;
    private javax.inject.Provider<Set<WorkerFactory>> setOfWorkerFactoryProvider;
    private javax.inject.Provider<SupportSQLiteOpenHelper.Factory> sqliteFactoryProvider;
    private javax.inject.Provider<CompositeWorkerFactory> compositeWorkerFactoryProvider;
    private javax.inject.Provider<SupportSQLiteDatabase> sqliteDatabaseProvider;
    private javax.inject.Provider<WorkManager> workManagerProvider;
    private javax.inject.Provider<OrganizationDao> organizationDaoProvider;
    private javax.inject.Provider<ServerInfoApi> serverInfoApiProvider;
    private javax.inject.Provider<Persister<List<Organization>>> organizationPersisterProvider;
    /**
     * Holds the ServerCertificateFetcher; sdkConfigRepositoryProvider is the cached view of it
     * that getSdkConfig returns.
     */
    private javax.inject.Provider<ServerCertificateFetcher> sdkConfigRepositoryImplProvider;
    private javax.inject.Provider<CapabilityDao> deviceCredentialDaoImplProvider;
    private javax.inject.Provider<DatabaseProvider> sdkConfigRepositoryProvider;
    private javax.inject.Provider<CapabilitySource> deviceCredentialDaoProvider;
    private javax.inject.Provider<DeviceCredentialStore> deviceCredentialLocalSourceProvider;
    private javax.inject.Provider<SyncedDataSource<List<DeviceCredential>>> deviceCredentialDataSourceProvider;
    private javax.inject.Provider<SyncedDataSourceObservableFactory> syncedDataSourceObservableFactoryProvider;
    private javax.inject.Provider<SyncedDeviceCredentialStore> syncedDeviceCredentialStoreProvider;
    private javax.inject.Provider<PreferenceStore> preferenceStoreProvider;
    private javax.inject.Provider<AdminClient> adminClientProvider;
    private javax.inject.Provider<RemoteReaderSource> remoteReaderSourceProvider;
    private javax.inject.Provider<ReaderSource> remoteReaderProvider;
    private javax.inject.Provider<ReaderDao> readerDaoProvider;
    private javax.inject.Provider<ReaderSource> localReaderProvider;
    private javax.inject.Provider<ReaderRepositoryImpl> readerRepositoryProvider;
    private javax.inject.Provider<app.sqlite.query.DelegatingStatement> sqlDriverProvider;
    /**
     * Holds the delete-readers use case built over the DelegatingStatement.
     */
    private javax.inject.Provider<DeleteReadersUseCaseImpl> transactionRunnerProvider;
    private javax.inject.Provider<DeviceCredentialSyncUseCaseImpl> deviceCredentialSyncUseCaseProvider;
    private javax.inject.Provider<PushTokenRegistrar> pushTokenRegistrarProvider;
    private javax.inject.Provider<Moshi> moshiProvider;
    private javax.inject.Provider<BluetoothStateObservable> bluetoothStateObservableProvider;
    private javax.inject.Provider<ApplicationInfo> applicationInfoProvider;
    private javax.inject.Provider<ThrottledEventBus> throttledEventBusProvider;
    private javax.inject.Provider<String> apiUrlProvider;
    /**
     * Starts as an empty DelegateFactory and receives the real UpgradeSession near the end of
     * initialize; calling get before that bind fails.
     */
    private javax.inject.Provider<UpgradeSession> connectionManagerProvider;
    private javax.inject.Provider<Retrofit> retrofitProvider;
    private javax.inject.Provider<SessionState> sessionStateProvider;
    private javax.inject.Provider<OkHttpClient> httpClientProvider;
    private javax.inject.Provider<CryptoUtils> cryptoUtilsProvider;
    private javax.inject.Provider<AuthHeaderProvider> authHeaderProviderImplProvider;
    private javax.inject.Provider<CommandQueueBuilder> commandQueueBuilderProvider;
    private javax.inject.Provider<AuthHeaderProvider> authHeaderProvider;
    private javax.inject.Provider<app.credentials.Secret.SecretBuilder> messageSignerFactoryProvider;
    private javax.inject.Provider<NoncesApi> noncesApiProvider;
    private javax.inject.Provider<ConnectionController> connectionControllerProvider;
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<Configuration> configurationProvider;
    private javax.inject.Provider<AppPackageInfo> appMetadataProvider;
    private javax.inject.Provider<List<UUID>> serviceUuidsProvider;
    private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
    private javax.inject.Provider<BluetoothServiceConfiguration> bluetoothServiceConfigurationProvider;
    private javax.inject.Provider<ConnectionPool> connectionPoolProvider;
    private javax.inject.Provider<BluetoothServiceClient> bluetoothServiceClientProvider;
    private javax.inject.Provider<AuthConfig> authConfigProvider;
    /**
     * Holds the CertificateStore built over PreferenceStore.
     */
    private javax.inject.Provider<CertificateStore> lockSettingsStoreProvider;
    private javax.inject.Provider<kotlin.jvm.functions.Function0<String>> tokenFunctionProvider;
    private javax.inject.Provider<AdminSoftwareUpdateSource> adminSoftwareUpdateSourceProvider;
    private javax.inject.Provider<AccountKeyProvider> accountKeyProvider;
    private javax.inject.Provider<KeyedSource<GetSoftwareUpdateResponse, String>> softwareUpdateSourceProvider;
    private javax.inject.Provider<SecureDatabase> secureDatabaseProvider;
    private javax.inject.Provider<SoftwareUpdateResponseStore> softwareUpdateRepositoryProvider;
    private javax.inject.Provider<PermissionStore> permissionStoreProvider;
    private javax.inject.Provider<ResultFetcher> firmwareUpdateCheckerProvider;
    /**
     * Holds the DatabaseLockStore, which many consumers receive through raw casts.
     */
    private javax.inject.Provider<DatabaseLockStore> lockInfoRepositoryProvider;
    /**
     * Holds the LockInfoRepository built over the SecureDatabase.
     */
    private javax.inject.Provider<LockInfoRepository> certificateStoreProvider;
    private javax.inject.Provider<DeviceIdentifiers> deviceIdentifiersProvider;
    private javax.inject.Provider<DeviceConnectionService> deviceConnectionServiceProvider;
    private javax.inject.Provider<AuthInterceptor> registrationInterceptorProvider;
    private javax.inject.Provider<AdvertisingController> advertisingControllerProvider;
    private javax.inject.Provider<OkHttpClient> registrationHttpClientProvider;
    private javax.inject.Provider<ReaderUpdaterImpl> readerUpdaterProvider;
    private javax.inject.Provider<Retrofit> registrationRetrofitProvider;
    private javax.inject.Provider<ReaderPairing> pairingSessionProvider;
    private javax.inject.Provider<CommandSource> commandSourceProvider;
    private javax.inject.Provider<DeviceModel> deviceModelProvider;
    private javax.inject.Provider<MessageSigner> adminAuthenticatorProvider;
    private javax.inject.Provider<OkHttpClient> compatibilityHttpClientProvider;
    /**
     * Kept as plain fields because createDeviceIdentity and createPreferences read them directly
     * instead of going through providers.
     */
    private final Configuration configuration;
    private final Context context;

    /**
     * Builds a new AdvertisingController on every call instead of going through
     * advertisingControllerProvider; only the Bluetooth client it wraps is shared, because that
     * provider is DoubleCheck-scoped.
     */
    private AdvertisingController newSessionHelper() {
        return new AdvertisingController(bluetoothServiceClientProvider.get());
    }

    /**
     * Entry point for callers; the returned Builder needs a context, configuration, settings and
     * token provider before build succeeds.
     */
    public static SdkComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Creates the compatibility API client over a newly built Retrofit and OkHttp client each
     * time, separate from the compatibility providers assigned in initialize.
     */
    private MobileDeviceCompatibilityClient createCompatibilityNetwork() {
        return ApiProvider.provide(createRetrofit());
    }

    /**
     * Assembles the compatibility scheduler from newly built parts on each call: the device model
     * from configuration, the repository pipeline, the WorkManager scheduler and the override
     * store. Only the Bluetooth client and WorkManager come from scoped providers, so two calls
     * share those and nothing else.
     */
    private DeviceCompatibilityScheduler createDeviceClient() {
        return new DeviceCompatibilityScheduler(createDeviceIdentity(), createRequestPipeline(), createSyncScheduler(), createSocketSession(), bluetoothServiceClientProvider.get());
    }

    /**
     * Wraps the scoped WorkManager, which initialize configures with the composite worker factory,
     * so scheduled compatibility work is created through CompatibilityWorkerFactory.
     */
    private WorkManagerScheduler createSyncScheduler() {
        return new WorkManagerScheduler(workManagerProvider.get(), ConstraintsProvider.provideConstraints(), WorkerClassProvider.provideWorkerClass());
    }

    /**
     * Backed by the SharedPreferences from createPreferences, which reads the context stored by
     * the constructor.
     */
    private CompatibilityOverrideStore createSocketSession() {
        return new CompatibilityOverrideStore(createPreferences());
    }

    /**
     * createMoshiProtocol is called twice along this path, once here and once inside
     * createCompatNetworkService, so the implementation and its network repository each get their
     * own DeviceInfoStore, each built from a separate createPreferences call.
     */
    private DeviceCompatibilityRepositoryImpl createRequestPipeline() {
        return new DeviceCompatibilityRepositoryImpl(createCompatNetworkService(), createMoshiProtocol(), bluetoothServiceClientProvider.get());
    }

    private DeviceCompatibilityRepository createCompatNetworkService() {
        return new DeviceCompatibilityRepository(createCompatibilityNetwork(), createMoshiProtocol());
    }

    /**
     * Uses the shared Moshi instance from the SingleCheck provider, so JSON handling matches the
     * rest of the graph.
     */
    private DeviceInfoStore createMoshiProtocol() {
        return new DeviceInfoStore(createPreferences(), moshiProvider.get());
    }

    /**
     * Derives the device model from the configuration passed to the builder.
     */
    private DeviceModel createDeviceIdentity() {
        return DeviceModelProvider.provide(configuration);
    }

    /**
     * Each factory receives provider fields rather than instances, so a field must be assigned
     * before any later line passes it on; otherwise that consumer holds null. For example,
     * adminClientProvider is first set inside the reader wiring and is then reused by the update,
     * upgrade-session, reader-updater and pairing chains further down. Scoped wrappers build their
     * instance only when get is first called.
     */
    private void initialize(ApiClientFactory apiClientFactory, Context context, Configuration configuration, ApplicationInfo applicationInfo, kotlin.jvm.functions.Function0<String> tokenProvider) {
        // SingleCheck caches the first Moshi built; it is shared by the base Retrofit, the
        // DeviceInfoStore providers, the compatibility Retrofit and the reader updater.
        moshiProvider = SingleCheck.provider(MoshiProvider.getInstance());
        // Wraps the ApplicationInfo instance so the API URL, auth header provider and device
        // identifiers can all read it; apiUrlProvider is reused later to derive the Bluetooth
        // service UUIDs.
        ApiUrlProvider apiUrlFactory = (ApiUrlProvider) (apiUrlProvider = ApiUrlProvider.create(applicationInfoProvider = dagger.internal.InstanceFactory.create(applicationInfo)));
        // Base Retrofit built from Moshi and the API URL. The registration and authenticated
        // variants below derive from it by pairing it with their own OkHttp client, and the nonce
        // and server-info APIs use it directly.
        retrofitProvider = SingleCheck.provider(RetrofitFactory.of(moshiProvider, apiUrlFactory));
        // Base OkHttp client carrying only the logging interceptor; both signed clients are built
        // from it plus an AuthInterceptor.
        httpClientProvider = SingleCheck.provider(HttpClientFactory.of(LoggingInterceptorProvider.getInstance()));
        // Header source for the registration chain, built from the app info alone, unlike the
        // MessageSigner used by the authenticated chain.
        authHeaderProvider = SingleCheck.provider(authHeaderProviderImplProvider = AuthHeaderProviderFactory.create(applicationInfoProvider));
        // The nonce API sits on the base Retrofit, and both AuthInterceptors take this provider.
        noncesApiProvider = SingleCheck.provider(NoncesApiFactory.create(retrofitProvider));
        // The context is wrapped once and shared; package info and SharedPreferences are obtained
        // through it by unscoped providers.
        appMetadataProvider = PackageInfoProvider.of(contextProvider = dagger.internal.InstanceFactory.create(context));
        sharedPreferencesProvider = PreferencesProvider.of(contextProvider);
        // The connection pool provider feeds AuthConfig here and is reused by the lock store, the
        // registrar and, through AuthConfig, the account keys, the MessageSigner and the upgrade
        // session.
        authConfigProvider = AuthConfigFactory.create(connectionPoolProvider = ConnectionPoolFactory.create(contextProvider));
        // Wraps the caller's token function so it can be passed to the account key provider.
        dagger.internal.Factory tokenFactory = (dagger.internal.Factory) (tokenFunctionProvider = dagger.internal.InstanceFactory.create(tokenProvider));
        // The account keys combine context, AuthConfig and the token function and are an input to
        // SecureDatabaseFactory on the next line.
        javax.inject.Provider accountKeys = accountKeyProvider = SingleCheck.provider(KeyProviderFactory.create(contextProvider, (javax.inject.Provider) authConfigProvider, tokenFactory));
        // SecureDatabase and PermissionStore use DoubleCheck, so one instance of each is created
        // even when first requested from several threads; LockInfoRepository later reads this same
        // SecureDatabase provider.
        javax.inject.Provider permissionStore = permissionStoreProvider = dagger.internal.DoubleCheck.provider(PermissionStoreFactory.create(secureDatabaseProvider = dagger.internal.DoubleCheck.provider(SecureDatabaseFactory.create(contextProvider, accountKeys)),
                contextProvider));
        // DatabaseLockStore over the connection pool and permission store, DoubleCheck-scoped; it
        // feeds the device identifiers, credential syncer, secret builder, connection controller
        // and pairing session.
        javax.inject.Provider lockInfoRepository = lockInfoRepositoryProvider = dagger.internal.DoubleCheck.provider(DatabaseLockStoreFactory.create(connectionPoolProvider, permissionStore));
        // Device identifiers combine app info, package info and the lock store; both
        // AuthInterceptors take this same provider.
        DeviceIdentifiersProvider deviceIdentifiersFactory = (DeviceIdentifiersProvider) (deviceIdentifiersProvider = DeviceIdentifiersProvider.of(applicationInfoProvider, appMetadataProvider, lockInfoRepository));
        // Registration interceptor: the app-info header provider plus nonces and device
        // identifiers.
        javax.inject.Provider registrationInterceptor = registrationInterceptorProvider = SingleCheck.provider(AuthInterceptorProvider.create((javax.inject.Provider) authHeaderProvider, noncesApiProvider, deviceIdentifiersFactory));
        // Registration client: the base client plus that interceptor, cached by SingleCheck.
        javax.inject.Provider registrationHttpClient = registrationHttpClientProvider = SingleCheck.provider(AuthenticatedClientProvider.create(httpClientProvider, registrationInterceptor));
        // CommandSource, which posts device registrations for PushTokenRegistrar.registerDevice,
        // is the only consumer of the registration Retrofit.
        commandSourceProvider = SingleCheck.provider(CommandSourceProvider.create(apiClientFactory, registrationRetrofitProvider = SingleCheck.provider(RetrofitWithClientProvider.create(retrofitProvider, registrationHttpClient))));
        // Authenticated interceptor: the same nonce and identifier inputs, but it takes the
        // MessageSigner built from AuthConfig and context in place of the app-info header
        // provider.
        javax.inject.Provider authInterceptor = authInterceptorProvider = SingleCheck.provider(AuthInterceptorProvider.create(adminAuthenticatorProvider = MessageSignerFactory.create((javax.inject.Provider) authConfigProvider, contextProvider), noncesApiProvider, deviceIdentifiersProvider));
        javax.inject.Provider authenticatedHttpClient = authenticatedHttpClientProvider = SingleCheck.provider(AuthenticatedClientProvider.create(httpClientProvider, authInterceptor));
        // Authenticated Retrofit; shared by the credential, notifications and admin clients.
        deviceCredentialClientProvider = SingleCheck.provider(DeviceCredentialClientProvider.create(apiClientFactory, authenticatedRetrofitProvider = SingleCheck.provider(RetrofitWithClientProvider.create(retrofitProvider, authenticatedHttpClient))));
        deviceNotificationsClientProvider = SingleCheck.provider(DeviceNotificationsClientProvider.create(apiClientFactory, authenticatedRetrofitProvider));
        // Remote side of credential sync, built from the authenticated credential client plus the
        // permission and lock stores.
        deviceCredentialRemoteSourceProvider = dagger.internal.DoubleCheck.provider(PermissionSyncerFactory.create(deviceCredentialClientProvider, permissionStoreProvider, (javax.inject.Provider) lockInfoRepositoryProvider));
        // The SQLite config and factory are SingleCheck-cached, and so is the database built from
        // them, so every DAO below shares one SupportSQLiteDatabase.
        sqliteConfigProvider = SingleCheck.provider(SqliteConfigProvider.create(contextProvider, SqliteCallbackProvider.create()));
        javax.inject.Provider sqliteFactory = sqliteFactoryProvider = SingleCheck.provider(SqliteFactoryProvider.create());
        // The organization DAO is exposed as a Persister of organizations through a raw cast, and
        // the credential store receives this cached provider, not organizationDaoProvider.
        organizationPersisterProvider = SingleCheck.provider((javax.inject.Provider) (organizationDaoProvider = OrganizationDaoFactory.create(sqliteDatabaseProvider = SingleCheck.provider(SqliteDatabaseProvider.create(sqliteConfigProvider, sqliteFactory)))));
        javax.inject.Provider deviceCredentialDao = deviceCredentialDaoProvider = SingleCheck.provider((javax.inject.Provider) (deviceCredentialDaoImplProvider = CapabilityDaoFactory.create(sqliteDatabaseProvider)));
        // Local credential store built from the database, organization persister and capability
        // DAO; it becomes the synced data source that credential sync pairs with the remote
        // syncer.
        deviceCredentialDataSourceProvider = SingleCheck.provider((javax.inject.Provider) (deviceCredentialLocalSourceProvider = CredentialStoreFactory.create(sqliteDatabaseProvider, organizationPersisterProvider, deviceCredentialDao)));
        javax.inject.Provider observableFactory = syncedDataSourceObservableFactoryProvider = SingleCheck.provider((javax.inject.Provider) DefaultSyncedDataSourceObservableFactoryProvider.getInstance());
        // Combines the remote syncer and local source with the shared observable factory; it is
        // not wrapped in SingleCheck or DoubleCheck here. It is later cast to
        // DeviceCredentialSource for the registrar and passed to the sync use case.
        syncedDeviceCredentialStoreProvider = SyncedCredentialsFactory.create((javax.inject.Provider) deviceCredentialRemoteSourceProvider, deviceCredentialDataSourceProvider, observableFactory);
        // PreferenceStore over SharedPreferences; it holds the pending push token used by
        // PushTokenRegistrar and backs the CertificateStore.
        preferenceStoreProvider = PreferenceStoreFactory.create(sharedPreferencesProvider);
        // AdminClient is first created here on the authenticated Retrofit; the update source,
        // upgrade session, reader updater and pairing session all reuse it, so this line must stay
        // above them.
        remoteReaderProvider = SingleCheck.provider((javax.inject.Provider) (remoteReaderSourceProvider = RemoteReaderSourceFactory.create(adminClientProvider = SingleCheck.provider(AdminClientProvider.create(apiClientFactory, authenticatedRetrofitProvider)))));
        javax.inject.Provider localReader = localReaderProvider = SingleCheck.provider((javax.inject.Provider) (readerDaoProvider = ReaderDaoFactory.create(sqliteDatabaseProvider)));
        // Reader repository that merges the admin-backed remote source with the database-backed
        // local source.
        readerRepositoryProvider = ReaderRepositoryImplFactory.create(remoteReaderProvider, localReader, syncedDataSourceObservableFactoryProvider);
        // The delete-readers use case runs over a DelegatingStatement on the shared database.
        DeleteReadersUseCaseImplFactory transactionRunnerFactory = (DeleteReadersUseCaseImplFactory) (transactionRunnerProvider = DeleteReadersUseCaseImplFactory.create(sqlDriverProvider = DelegatingStatementProvider.create(sqliteDatabaseProvider)));
        // Credential sync ties together the synced credential store, reader repository and
        // delete-readers use case; PushTokenRegistrar.refreshCredentials invokes it.
        DeviceCredentialSyncUseCaseImplFactory syncUseCaseFactory = (DeviceCredentialSyncUseCaseImplFactory) (deviceCredentialSyncUseCaseProvider = DeviceCredentialSyncUseCaseImplFactory.create((javax.inject.Provider) syncedDeviceCredentialStoreProvider, (javax.inject.Provider) readerRepositoryProvider, (javax.inject.Provider) transactionRunnerFactory));
        // Arguments follow the PushTokenRegistrar constructor order: command source, credential
        // client, notifications client, connection pool, synced credential store as
        // DeviceCredentialSource, permission store, preference store, context and sync use case.
        pushTokenRegistrarProvider = dagger.internal.DoubleCheck.provider(PushTokenRegistrarFactory.create(commandSourceProvider, deviceCredentialClientProvider, deviceNotificationsClientProvider, connectionPoolProvider, (javax.inject.Provider) syncedDeviceCredentialStoreProvider, permissionStoreProvider, preferenceStoreProvider, contextProvider, (javax.inject.Provider) syncUseCaseFactory));
        bluetoothStateObservableProvider = SingleCheck.provider(BluetoothStateObservableFactory.create(contextProvider));
        // Event bus posting on the main handler, created with an empty set of extra bindings.
        throttledEventBusProvider = dagger.internal.DoubleCheck.provider(ThrottledEventBusFactory.create(MainHandlerProvider.getInstance(), dagger.internal.SetFactory.empty()));
        // The connection manager is bound later through a delegate, since the session state depends on it.
        sessionStateProvider = dagger.internal.DoubleCheck.provider(SessionStateProvider.create(connectionManagerProvider = new dagger.internal.DelegateFactory<>()));
        cryptoUtilsProvider = dagger.internal.DoubleCheck.provider(CryptoUtilsFactory.getInstance());
        commandQueueBuilderProvider = dagger.internal.DoubleCheck.provider(CommandQueueBuilderProvider.getInstance());
        // SecretBuilder depends on session state, which reaches the connection-manager delegate,
        // so a get on it works only after setDelegate below has run; initialize does that before
        // returning.
        SecretBuilderFactory messageSignerFactory = (SecretBuilderFactory) (messageSignerFactoryProvider = SecretBuilderFactory.create(sessionStateProvider, cryptoUtilsProvider, (javax.inject.Provider) lockInfoRepositoryProvider));
        // ConnectionController is unscoped; the Bluetooth service configuration holds this
        // provider.
        connectionControllerProvider = ConnectionControllerFactory.create(sessionStateProvider, cryptoUtilsProvider, throttledEventBusProvider, (javax.inject.Provider) commandQueueBuilderProvider, messageSignerFactory, (javax.inject.Provider) lockInfoRepositoryProvider);
        configurationProvider = dagger.internal.InstanceFactory.create(configuration);
        // Service UUIDs are derived from the API URL provider set up at the start.
        serviceUuidsProvider = ServiceUuidsProvider.create(apiUrlProvider);
        // Bluetooth configuration combines advertising parameters, scan settings, the connection
        // controller, configuration and service UUIDs; DoubleCheck keeps one per component.
        javax.inject.Provider bluetoothServiceConfiguration = bluetoothServiceConfigurationProvider = dagger.internal.DoubleCheck.provider(BluetoothServiceProvider.create(AdvertisingParametersProvider.getInstance(),
                ScanSettingsProvider.getInstance(), (javax.inject.Provider) connectionControllerProvider, configurationProvider, serviceUuidsProvider));
        // A single Bluetooth client, shared by the upgrade session, the advertising controllers
        // and both compatibility repository paths.
        bluetoothServiceClientProvider = dagger.internal.DoubleCheck.provider(BluetoothServiceClientFactory.create(contextProvider, bluetoothServiceConfiguration));
        // CertificateStore over PreferenceStore and context; the upgrade session and the server
        // certificate fetcher read it.
        lockSettingsStoreProvider = dagger.internal.DoubleCheck.provider(CertificateStoreFactory.create(preferenceStoreProvider, contextProvider));
        // Firmware update chain: the admin software update source is cached as a string-keyed
        // source, wrapped in a response store, then in SoftwareUpdateRepositoryImpl, and exposed
        // through a raw cast as the ResultFetcher.
        firmwareUpdateCheckerProvider = (javax.inject.Provider) SoftwareUpdateRepositoryImplFactory.create(softwareUpdateRepositoryProvider = SoftwareUpdateResponseStoreFactory.create(softwareUpdateSourceProvider = SingleCheck.provider((javax.inject.Provider) (adminSoftwareUpdateSourceProvider = AdminSoftwareUpdateSourceFactory.create(adminClientProvider)))));
        // LockInfoRepository reads the same SecureDatabase as the permission store.
        javax.inject.Provider certificateStore = certificateStoreProvider = dagger.internal.DoubleCheck.provider(LockInfoRepositoryFactory.create(secureDatabaseProvider));
        // Binds the real UpgradeSession into the delegate created for session state. It needs the
        // Bluetooth client, certificate stores, update checker, admin client and secure database,
        // so it can run only after all of them are assigned.
        dagger.internal.DelegateFactory.setDelegate(connectionManagerProvider, dagger.internal.DoubleCheck.provider(UpgradeSessionFactory.create(contextProvider, (javax.inject.Provider) authConfigProvider, (javax.inject.Provider) bluetoothServiceClientProvider, lockSettingsStoreProvider, (javax.inject.Provider) firmwareUpdateCheckerProvider, (javax.inject.Provider) commandQueueBuilderProvider, adminClientProvider, certificateStore, secureDatabaseProvider)));
        // DeviceConnectionService wraps the same connection-manager delegate, so it sees the
        // UpgradeSession bound just above.
        deviceConnectionServiceProvider = dagger.internal.DoubleCheck.provider(DeviceConnectionServiceProvider.create(connectionManagerProvider));
        // Only the pairing session receives AdvertisingController through this provider;
        // getSettings builds its own with newSessionHelper.
        advertisingControllerProvider = AdvertisingControllerFactory.create((javax.inject.Provider) bluetoothServiceClientProvider);
        // The reader updater needs Moshi, the admin client and the reader repository.
        ReaderUpdaterImplFactory readerUpdaterFactory = (ReaderUpdaterImplFactory) (readerUpdaterProvider = ReaderUpdaterImplFactory.create(moshiProvider, adminClientProvider, (javax.inject.Provider) readerRepositoryProvider));
        // DoubleCheck-scoped pairing session drawing on Bluetooth state, the event bus, connection
        // service, admin client, lock store, reader repository, permission store, advertising
        // controller and reader updater.
        pairingSessionProvider = dagger.internal.DoubleCheck.provider(ReaderPairingFactory.create(bluetoothStateObservableProvider, throttledEventBusProvider, deviceConnectionServiceProvider, adminClientProvider, (javax.inject.Provider) lockInfoRepositoryProvider, (javax.inject.Provider) readerRepositoryProvider, permissionStoreProvider, advertisingControllerProvider, (javax.inject.Provider) readerUpdaterFactory));
        deviceModelProvider = DeviceModelProvider.of(configurationProvider);
        // The compatibility chain uses its own logging-only OkHttp client and Retrofit, with no
        // AuthInterceptor.
        mobileDeviceCompatibilityClientProvider = ApiProvider.of(compatibilityRetrofitProvider = RetrofitProvider.of(compatibilityHttpClientProvider = HttpClientProvider.of(LoggingInterceptorProvider.getInstance()),
                moshiProvider));
        // DeviceInfoStore over SharedPreferences and Moshi, used twice in the repository wiring
        // below.
        DeviceInfoStoreFactory deviceInfoStoreFactory = (DeviceInfoStoreFactory) (deviceInfoStoreProvider = DeviceInfoStoreFactory.of(sharedPreferencesProvider,
                moshiProvider));
        // Mirrors createRequestPipeline: a network repository over the compatibility client and
        // DeviceInfoStore, then the implementation over that repository, DeviceInfoStore and the
        // Bluetooth client.
        com.nortafen.sdk.common.compat.DeviceCompatibilityRepositoryImplFactory compatibilityRepositoryFactory = (com.nortafen.sdk.common.compat.DeviceCompatibilityRepositoryImplFactory) (deviceCompatibilityRepositoryImplProvider = com.nortafen.sdk.common.compat.DeviceCompatibilityRepositoryImplFactory.of(deviceCompatibilityRepositoryProvider = DeviceCompatibilityRepositoryFactory.of(mobileDeviceCompatibilityClientProvider,
                (javax.inject.Provider) deviceInfoStoreFactory), (javax.inject.Provider) deviceInfoStoreProvider, (javax.inject.Provider) bluetoothServiceClientProvider));
        // Worker factory for compatibility jobs, given the device model and the repository
        // implementation.
        compatibilityWorkerFactoryProvider = com.nortafen.sdk.common.compatibility.work.CompatibilityWorkerFactoryFactory.of(deviceModelProvider, (javax.inject.Provider) compatibilityRepositoryFactory);
        // Set sized for one individual provider and no collection providers, matching the single
        // addProvider call.
        dagger.internal.SetFactory.Builder workerFactories = dagger.internal.SetFactory.builder(1, 0);
        workerFactories.addProvider(compatibilityWorkerFactoryProvider);
        // CompositeWorkerFactory over that one-element set; WorkManager uses it to create workers.
        WorkerFactoryProvider compositeFactory = (WorkerFactoryProvider) (compositeWorkerFactoryProvider = WorkerFactoryProvider.create(setOfWorkerFactoryProvider = workerFactories.build()));
        // WorkManager is DoubleCheck-scoped and is the same instance createSyncScheduler later
        // wraps.
        workManagerProvider = dagger.internal.DoubleCheck.provider(WorkManagerProvider.of(contextProvider, (javax.inject.Provider) compositeFactory));
        // getSdkConfig returns the ServerCertificateFetcher built here from the server-info API on
        // the base Retrofit and the certificate store; the raw cast exposes it as a
        // DatabaseProvider.
        sdkConfigRepositoryProvider = SingleCheck.provider((javax.inject.Provider) (sdkConfigRepositoryImplProvider = ServerCertificateFetcherFactory.create(serverInfoApiProvider = SingleCheck.provider(ServerInfoApiFactory.create(retrofitProvider)), lockSettingsStoreProvider)));
    }

    /**
     * A new logging-only OkHttp client per call, used only by createRetrofit.
     */
    private OkHttpClient createHttpClient() {
        return HttpClientProvider.provide(LoggingInterceptorProvider.provideLoggingInterceptor());
    }

    /**
     * Pairs that new client with the shared Moshi, so each compatibility client built by hand has
     * its own HTTP stack.
     */
    private Retrofit createRetrofit() {
        return RetrofitProvider.provide(createHttpClient(), moshiProvider.get());
    }

    /**
     * Reads the context field, so the constructor must set it before any create method runs.
     */
    private SharedPreferences createPreferences() {
        return PreferencesProvider.providePreferences(context);
    }

    /**
     * Each call returns a new Services object. The registrar, pairing session and permission store
     * are scoped singletons, while the advertising controller and compatibility scheduler are
     * built again on each call.
     */
    @Override
    public AccessSdk.Services getSettings() {
        return new AccessSdk.Services(pushTokenRegistrarProvider.get(), pairingSessionProvider.get(), newSessionHelper(), permissionStoreProvider.get(), createDeviceClient());
    }

    /**
     * SingleCheck caches the first fetcher, so later calls return it.
     */
    @Override
    public DatabaseProvider getSdkConfig() {
        return sdkConfigRepositoryProvider.get();
    }

    /**
     * The fields are set before initialize because the create methods read configuration and
     * context directly rather than through providers.
     */
    private AppComponentImpl(ApiClientFactory apiClientFactory, Context application, Configuration configuration, ApplicationInfo applicationInfo, kotlin.jvm.functions.Function0<String> tokenProvider) {
        this.configuration = configuration;
        this.context = application;
        initialize(apiClientFactory, application, configuration, applicationInfo, tokenProvider);
    }

    /**
     * Collects the four required inputs; the setters reject null at once through checkNotNull, and
     * build rejects any input that was never set.
     */
    private static final class Builder implements SdkComponent.Builder {
        private Context appContext;
        private Configuration configuration;
        private ApplicationInfo sdkSettings;
        private kotlin.jvm.functions.Function0<String> tokenProvider;

        @Override
        public SdkComponent.Builder setContext(Context appContext) {
            context(appContext);
            return this;
        }

        @Override
        public SdkComponent.Builder setConfig(Configuration configuration) {
            configuration(configuration);
            return this;
        }

        @Override
        public SdkComponent build() {
            // A missing input fails here with an error naming its type, before any provider is
            // wired.
            dagger.internal.Preconditions.checkBuilderRequirement(appContext, Context.class);
            dagger.internal.Preconditions.checkBuilderRequirement(configuration, Configuration.class);
            dagger.internal.Preconditions.checkBuilderRequirement(sdkSettings, ApplicationInfo.class);
            dagger.internal.Preconditions.checkBuilderRequirement(tokenProvider, kotlin.jvm.functions.Function0.class);
            // A new ApiClientFactory is made for each component; callers never supply it.
            return new AppComponentImpl(new ApiClientFactory(), appContext, configuration, sdkSettings, tokenProvider);
        }

        /**
         * The raw Function0 parameter is passed on to the typed setter below.
         */
        @Override
        public SdkComponent.Builder setTokenProvider(kotlin.jvm.functions.Function0 tokenProvider) {
            tokenProvider(tokenProvider);
            return this;
        }

        @Override
        public SdkComponent.Builder setSettings(ApplicationInfo sdkSettings) {
            settings(sdkSettings);
            return this;
        }

        /**
         * Each interface setter funnels into one of these checked setters, so a null argument
         * throws before it is stored.
         */
        public Builder settings(ApplicationInfo sdkSettings) {
            dagger.internal.Preconditions.checkNotNull(sdkSettings);
            this.sdkSettings = sdkSettings;
            return this;
        }

        public Builder configuration(Configuration configuration) {
            dagger.internal.Preconditions.checkNotNull(configuration);
            this.configuration = configuration;
            return this;
        }

        public Builder context(Context appContext) {
            dagger.internal.Preconditions.checkNotNull(appContext);
            this.appContext = appContext;
            return this;
        }

        public Builder tokenProvider(kotlin.jvm.functions.Function0<String> tokenProvider) {
            dagger.internal.Preconditions.checkNotNull(tokenProvider);
            this.tokenProvider = tokenProvider;
            return this;
        }
    }
}
