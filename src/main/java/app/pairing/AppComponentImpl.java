package app.pairing;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;

import app.AppMetadata;
import app.sdk.model.ApplicationInfo;
import app.sdk.model.Configuration2;
import app.compat.DeviceCompatibilityScheduler;
import app.lock.crypto.MessageSigner;
import app.credentials.MessageSignerFactoryProvider;
import app.lock.crypto.AuthHeaderProvider;
import app.lock.crypto.AuthHeaderProviderImpl;
import app.lock.crypto.AuthHeaderProviderImplFactory;
import app.lock.crypto.NoncesApi;
import app.lock.crypto.ServerInfoApi;
import app.lock.storage.CertificateStore;
import com.nortafen.sdk.common.database.CertificateStoreFactory;
import app.lock.storage.LockInfoRepository;
import app.lock.storage.LockInfoRepositoryFactory;
import app.lock.storage.LockSettingsStore;
import app.lock.storage.LockSettingsStoreFactory;
import app.lock.storage.PreferenceStore;
import app.lock.storage.PreferenceStoreFactory;
import app.pairing.api.AdminAuthenticator;
import app.pairing.api.AdminAuthenticatorFactory;
import app.pairing.api.AuthConfig;
import app.pairing.api.AuthConfigFactory;
import app.pairing.api.admin.AdminClient;
import app.network.wallet.CommandSource;
import app.network.wallet.DeviceCredentialClient;
import app.network.wallet.DeviceNotificationsClient;
import app.pairing.connection.ConnectionManager;
import app.pairing.connection.ConnectionManagerFactory;
import app.pairing.connection.FirmwareUpdateChecker;
import app.pairing.connection.FirmwareUpdateCheckerFactory;
import app.organization.sync.AdminSoftwareUpdateSource;
import app.pairing.data.admin.AdminSoftwareUpdateSourceFactory;
import app.organization.sync.OrganizationDao;
import app.organization.sync.OrganizationDaoFactory;
import app.pairing.data.admin.SoftwareUpdateRepository;
import app.pairing.data.admin.SoftwareUpdateRepositoryFactory;
import app.pairing.data.credential.DeviceCredentialLocalSource;
import app.pairing.data.credential.DeviceCredentialLocalSourceFactory;
import app.pairing.data.credential.DeviceCredentialRemoteSource;
import app.pairing.data.credential.DeviceCredentialRemoteSourceFactory;
import app.sync.credential.SyncedDeviceCredentialStore;
import app.pairing.data.credential.SyncedDeviceCredentialStoreFactory;
import app.pairing.data.credential.db.DeviceCredentialDao;
import app.pairing.data.credential.db.DeviceCredentialDaoImpl;
import app.pairing.data.credential.db.DeviceCredentialDaoImplFactory;
import app.reader.sync.ReaderDao;
import app.reader.sync.ReaderDaoFactory;
import app.reader.sync.ReaderRepositoryImpl;
import app.reader.sync.ReaderRepositoryImplFactory;
import app.reader.sync.ReaderSource;
import app.reader.sync.RemoteReaderSource;
import app.reader.sync.RemoteReaderSourceFactory;
import app.pairing.domain.impl.DatabaseTransactionRunner;
import app.pairing.domain.impl.DatabaseTransactionRunnerFactory;
import app.auth.serverinfo.DeviceCredentialSyncUseCaseImpl;
import app.pairing.domain.impl.DeviceCredentialSyncUseCaseImplFactory;
import app.auth.serverinfo.ReaderUpdaterImpl;
import app.pairing.domain.impl.ReaderUpdaterImplFactory;
import app.pairing.domain.impl.SdkConfigRepositoryImpl;
import app.pairing.domain.impl.SdkConfigRepositoryImplFactory;
import app.data.db.ApiUrlProvider;
import app.data.db.AuthInterceptorProvider;
import app.data.db.AuthenticatedClientProvider;
import app.pairing.inject.core.AuthenticatedRetrofitProvider;
import app.pairing.inject.core.DeviceConnectionServiceProvider;
import app.pairing.inject.core.RegistrationHttpClientProvider;
import app.pairing.inject.core.RegistrationInterceptorProvider;
import app.pairing.inject.core.RegistrationRetrofitProvider;
import app.data.db.ServiceUuidsProvider;
import app.pairing.inject.core.SessionStateProvider;
import app.pairing.inject.core.SqlDriverProvider;
import app.data.db.SqliteConfigProvider;
import app.data.db.SqliteDatabaseProvider;
import app.data.db.SqliteFactoryProvider;
import app.pairing.inject.network.AdminClientProvider;
import app.network.factory.ApiClientFactory;
import app.pairing.inject.network.CommandSourceProvider;
import app.pairing.inject.network.DeviceCredentialClientProvider;
import app.pairing.inject.network.DeviceNotificationsClientProvider;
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
import com.nortafen.sdk.common.compat.DeviceCompatibilityRepositoryImplFactory;
import com.nortafen.sdk.common.compat.model.DeviceModel;
import com.nortafen.sdk.common.compatibility.storage.CompatibilityOverrideStore;
import com.nortafen.sdk.common.compatibility.storage.DeviceInfoStore;
import com.nortafen.sdk.common.compat.storage.DeviceInfoStoreFactory;
import com.nortafen.sdk.common.compatibility.work.CompatibilityWorkerFactory;
import com.nortafen.sdk.common.compat.work.CompatibilityWorkerFactoryFactory;
import com.nortafen.sdk.common.compatibility.work.WorkManagerScheduler;
import com.nortafen.sdk.common.compatibility.network.DeviceCompatibilityRepository;
import com.nortafen.sdk.common.compatibility.network.DeviceCompatibilityRepositoryFactory;
import com.nortafen.sdk.common.compatibility.network.MobileDeviceCompatibilityClient;
import com.nortafen.sdk.common.config.SdkConfigRepository;
import com.nortafen.sdk.common.database.AccountKeyProvider;
import com.nortafen.sdk.common.database.KeyProviderFactory;
import com.nortafen.sdk.common.database.PermissionStore;
import com.nortafen.sdk.common.database.PermissionStoreFactory;
import com.nortafen.sdk.common.database.SecureDatabase;
import com.nortafen.sdk.common.database.SecureDatabaseFactory;
import com.nortafen.sdk.common.di.AdvertisingParametersProvider;
import com.nortafen.sdk.common.di.ApiProvider;
import com.nortafen.sdk.common.di.AppInfoProvider;
import com.nortafen.sdk.common.di.BluetoothServiceProvider;
import com.nortafen.sdk.common.di.ConstraintsProvider;
import com.nortafen.sdk.common.di.DeviceIdentifiersProvider;
import com.nortafen.sdk.common.di.DeviceInfoProvider;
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
import com.nortafen.sdk.common.di.api.NoncesApiProvider;
import com.nortafen.sdk.common.di.api.ServerInfoApiProvider;
import com.nortafen.sdk.common.sync.DefaultSyncedDataSourceObservableFactoryProvider;
import com.nortafen.sdk.common.sync.KeyedSource;
import com.nortafen.sdk.common.sync.Persister;
import com.nortafen.sdk.common.sync.SyncedDataSource;
import com.nortafen.sdk.common.sync.SyncedDataSourceObservableFactory;
import com.nortafen.sdk.common.work.CompositeWorkerFactory;
import com.nortafen.sdk.common.worker.CompositeWorkerFactoryFactory;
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
import com.nortafen.sdk.support.protocol.model.command.CommandQueueBuilderFactory;

import d.b.h_2;

import g.b0;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import retrofit2.Retrofit;

/**
 * Object graph for the SDK. Every provider field is assigned once, inside initialize during
 * construction, and the public accessors read them afterwards. The create* helpers instead build
 * new objects on each call from the two final fields.
 */
final class AppComponentImpl implements SdkComponent {
    private f.a.a<AuthInterceptor> authInterceptorProvider;
    private f.a.a<Retrofit> compatibilityRetrofitProvider;
    private f.a.a<b0> authenticatedHttpClientProvider;
    private f.a.a<MobileDeviceCompatibilityClient> mobileDeviceCompatibilityClientProvider;
    private f.a.a<Retrofit> authenticatedRetrofitProvider;
    private f.a.a<DeviceInfoStore> deviceInfoStoreProvider;
    private f.a.a<DeviceCredentialClient> deviceCredentialClientProvider;
    private f.a.a<DeviceCompatibilityRepository> deviceCompatibilityRepositoryProvider;
    private f.a.a<DeviceNotificationsClient> deviceNotificationsClientProvider;
    private f.a.a<DeviceCompatibilityRepositoryImpl> deviceCompatibilityRepositoryImplProvider;
    private f.a.a<DeviceCredentialRemoteSource> deviceCredentialRemoteSourceProvider;
    private f.a.a<CompatibilityWorkerFactory> compatibilityWorkerFactoryProvider;
    private f.a.a<SupportSQLiteOpenHelper.Configuration> sqliteConfigProvider;
    private f.a.a<Set<WorkerFactory>> setOfWorkerFactoryProvider;
    private f.a.a<SupportSQLiteOpenHelper.Factory> sqliteFactoryProvider;
    private f.a.a<CompositeWorkerFactory> compositeWorkerFactoryProvider;
    private f.a.a<SupportSQLiteDatabase> sqliteDatabaseProvider;
    private f.a.a<WorkManager> workManagerProvider;
    private f.a.a<OrganizationDao> organizationDaoProvider;
    private f.a.a<ServerInfoApi> serverInfoApiProvider;
    private f.a.a<Persister<List<Organization>>> organizationPersisterProvider;
    private f.a.a<SdkConfigRepositoryImpl> sdkConfigRepositoryImplProvider;
    private f.a.a<DeviceCredentialDaoImpl> deviceCredentialDaoImplProvider;
    private f.a.a<SdkConfigRepository> sdkConfigRepositoryProvider;
    private f.a.a<DeviceCredentialDao> deviceCredentialDaoProvider;
    private f.a.a<DeviceCredentialLocalSource> deviceCredentialLocalSourceProvider;
    private f.a.a<SyncedDataSource<List<DeviceCredential>>> deviceCredentialDataSourceProvider;
    private f.a.a<SyncedDataSourceObservableFactory> syncedDataSourceObservableFactoryProvider;
    private f.a.a<SyncedDeviceCredentialStore> syncedDeviceCredentialStoreProvider;
    private f.a.a<PreferenceStore> preferenceStoreProvider;
    private f.a.a<AdminClient> adminClientProvider;
    private f.a.a<RemoteReaderSource> remoteReaderSourceProvider;
    private f.a.a<ReaderSource> remoteReaderProvider;
    private f.a.a<ReaderDao> readerDaoProvider;
    private f.a.a<ReaderSource> localReaderProvider;
    private f.a.a<ReaderRepositoryImpl> readerRepositoryProvider;
    private f.a.a<c.b.a.a.d_2> sqlDriverProvider;
    private f.a.a<DatabaseTransactionRunner> transactionRunnerProvider;
    private f.a.a<DeviceCredentialSyncUseCaseImpl> deviceCredentialSyncUseCaseProvider;
    private f.a.a<PushTokenRegistrar> pushTokenRegistrarProvider;
    private f.a.a<Moshi> moshiProvider;
    private f.a.a<BluetoothStateObservable> bluetoothStateObservableProvider;
    private f.a.a<ApplicationInfo> applicationInfoProvider;
    private f.a.a<ThrottledEventBus> throttledEventBusProvider;
    private f.a.a<String> apiUrlProvider;
    private f.a.a<ConnectionManager> connectionManagerProvider;
    private f.a.a<Retrofit> retrofitProvider;
    private f.a.a<SessionState> sessionStateProvider;
    private f.a.a<b0> httpClientProvider;
    private f.a.a<CryptoUtils> cryptoUtilsProvider;
    private f.a.a<AuthHeaderProviderImpl> authHeaderProviderImplProvider;
    private f.a.a<CommandQueueBuilder> commandQueueBuilderProvider;
    private f.a.a<AuthHeaderProvider> authHeaderProvider;
    private f.a.a<MessageSigner.Factory> messageSignerFactoryProvider;
    private f.a.a<NoncesApi> noncesApiProvider;
    private f.a.a<ConnectionController> connectionControllerProvider;
    private f.a.a<Context> contextProvider;
    private f.a.a<Configuration2> configurationProvider;
    private f.a.a<AppMetadata> appMetadataProvider;
    private f.a.a<List<UUID>> serviceUuidsProvider;
    private f.a.a<SharedPreferences> sharedPreferencesProvider;
    private f.a.a<BluetoothServiceConfiguration> bluetoothServiceConfigurationProvider;
    private f.a.a<ConnectionPool> connectionPoolProvider;
    private f.a.a<BluetoothServiceClient> bluetoothServiceClientProvider;
    private f.a.a<AuthConfig> authConfigProvider;
    private f.a.a<LockSettingsStore> lockSettingsStoreProvider;
    private f.a.a<kotlin.e.c.a<String>> tokenFunctionProvider;
    private f.a.a<AdminSoftwareUpdateSource> adminSoftwareUpdateSourceProvider;
    private f.a.a<AccountKeyProvider> accountKeyProvider;
    private f.a.a<KeyedSource<GetSoftwareUpdateResponse, String>> softwareUpdateSourceProvider;
    private f.a.a<SecureDatabase> secureDatabaseProvider;
    private f.a.a<SoftwareUpdateRepository> softwareUpdateRepositoryProvider;
    private f.a.a<PermissionStore> permissionStoreProvider;
    private f.a.a<FirmwareUpdateChecker> firmwareUpdateCheckerProvider;
    private f.a.a<LockInfoRepository> lockInfoRepositoryProvider;
    private f.a.a<CertificateStore> certificateStoreProvider;
    private f.a.a<DeviceIdentifiers> deviceIdentifiersProvider;
    private f.a.a<DeviceConnectionService> deviceConnectionServiceProvider;
    private f.a.a<AuthInterceptor> registrationInterceptorProvider;
    private f.a.a<AdvertisingController> advertisingControllerProvider;
    private f.a.a<b0> registrationHttpClientProvider;
    private f.a.a<ReaderUpdaterImpl> readerUpdaterProvider;
    private f.a.a<Retrofit> registrationRetrofitProvider;
    private f.a.a<PairingSession> pairingSessionProvider;
    private f.a.a<CommandSource> commandSourceProvider;
    private f.a.a<DeviceModel> deviceModelProvider;
    private f.a.a<AdminAuthenticator> adminAuthenticatorProvider;
    private f.a.a<b0> compatibilityHttpClientProvider;
    private final Configuration2 configuration;
    private final Context context;

    /**
     * Built directly on each call rather than through advertisingControllerProvider, so the object
     * given out by getSettings is never the instance passed to the pairing session factory.
     */
    private AdvertisingController newSessionHelper() {
        return new AdvertisingController(bluetoothServiceClientProvider.get());
    }

    public static SdkComponent.Builder newBuilder() {
        return new Builder();
    }

    /**
     * Each call builds a new HTTP client and Retrofit through createRetrofit. None of the
     * registration or authenticated clients wired in initialize take part.
     */
    private MobileDeviceCompatibilityClient createCompatibilityNetwork() {
        return ApiProvider.provide(createRetrofit());
    }

    /**
     * Assembled fresh on every getSettings call. createRequestPipeline reaches createMoshiProtocol
     * twice, so this path holds two separate DeviceInfoStore objects over the preferences from
     * createPreferences, and any per-instance state in them is not shared.
     */
    private DeviceCompatibilityScheduler createDeviceClient() {
        return new DeviceCompatibilityScheduler(createDeviceIdentity(), createRequestPipeline(), createSyncScheduler(), createSocketSession(), bluetoothServiceClientProvider.get());
    }

    /**
     * A new scheduler on each call, but its WorkManager comes from workManagerProvider, which
     * initialize builds on the composite worker factory.
     */
    private WorkManagerScheduler createSyncScheduler() {
        return new WorkManagerScheduler(workManagerProvider.get(), ConstraintsProvider.provideConstraints(), WorkerClassProvider.provideWorkerClass());
    }

    private CompatibilityOverrideStore createSocketSession() {
        return new CompatibilityOverrideStore(createPreferences());
    }

    private DeviceCompatibilityRepositoryImpl createRequestPipeline() {
        return new DeviceCompatibilityRepositoryImpl(createCompatNetworkService(), createMoshiProtocol(), bluetoothServiceClientProvider.get());
    }

    private DeviceCompatibilityRepository createCompatNetworkService() {
        return new DeviceCompatibilityRepository(createCompatibilityNetwork(), createMoshiProtocol());
    }

    private DeviceInfoStore createMoshiProtocol() {
        return new DeviceInfoStore(createPreferences(), moshiProvider.get());
    }

    /**
     * Reads the configuration kept by the constructor, the same value initialize wraps into
     * configurationProvider for deviceModelProvider.
     */
    private DeviceModel createDeviceIdentity() {
        return DeviceInfoProvider.provide(configuration);
    }

    /**
     * Order matters throughout: a provider field must be assigned before it is passed to a later
     * factory, or that factory receives null. The one late-bound provider is
     * connectionManagerProvider, created first and bound further down.
     */
    private void initialize(ApiClientFactory apiClientFactory, Context context, Configuration2 configuration, ApplicationInfo applicationInfo, kotlin.e.c.a<String> tokenProvider) {
        moshiProvider = h_2.a(MoshiProvider.create());
        // apiUrlProvider is built from applicationInfo and feeds both the base Retrofit and
        // serviceUuidsProvider. Changing how the URL is derived therefore also changes the input
        // to the Bluetooth service configuration.
        ApiUrlProvider apiUrlFactory = (ApiUrlProvider) (apiUrlProvider = ApiUrlProvider.create(applicationInfoProvider = d.b.e_2.a(applicationInfo)));
        retrofitProvider = h_2.a(RetrofitFactory.create(moshiProvider, apiUrlFactory));
        // This client is shared. The registration and authenticated clients below are each derived
        // from it with their own interceptor.
        httpClientProvider = h_2.a(HttpClientFactory.create(LoggingInterceptorProvider.create()));
        authHeaderProvider = h_2.a(authHeaderProviderImplProvider = AuthHeaderProviderImplFactory.create(applicationInfoProvider));
        // The nonce API sits on the base retrofitProvider, which was created from Moshi and the
        // URL alone. Both interceptors below take noncesApiProvider, so nonce requests cannot
        // depend on either of them.
        noncesApiProvider = h_2.a(NoncesApiProvider.create(retrofitProvider));
        appMetadataProvider = AppInfoProvider.create(contextProvider = d.b.e_2.a(context));
        PreferencesProvider preferencesFactory = (PreferencesProvider) (sharedPreferencesProvider = PreferencesProvider.create(contextProvider));
        // connectionPoolProvider is the store PushTokenRegistrar writes the session into after
        // registerDevice. AuthConfig is built on the same pool, and through it so are the account
        // keys and the admin authenticator.
        authConfigProvider = AuthConfigFactory.create(connectionPoolProvider = ConnectionPoolFactory.create(contextProvider, preferencesFactory));
        d.b.d_2 tokenFactory = (d.b.d_2) (tokenFunctionProvider = d.b.e_2.a(tokenProvider));
        // The account key depends on the auth config and on the token function given to the
        // builder. The secure database is created from it, and the permission store and
        // certificate store are created from that database.
        f.a.a accountKeys = accountKeyProvider = h_2.a(KeyProviderFactory.create(contextProvider, (f.a.a) authConfigProvider, tokenFactory));
        f.a.a permissionStore = permissionStoreProvider = d.b.c_2.b(PermissionStoreFactory.create(secureDatabaseProvider = d.b.c_2.b(SecureDatabaseFactory.create(contextProvider, accountKeys)),
                contextProvider));
        f.a.a lockInfoRepository = lockInfoRepositoryProvider = d.b.c_2.b(LockInfoRepositoryFactory.create(connectionPoolProvider, permissionStore));
        // Device identifiers read the lock info repository, so they must come after it. Both HTTP
        // interceptors take these identifiers.
        DeviceIdentifiersProvider deviceIdentifiersFactory = (DeviceIdentifiersProvider) (deviceIdentifiersProvider = DeviceIdentifiersProvider.create(applicationInfoProvider, appMetadataProvider, lockInfoRepository));
        // Registration stack: this interceptor, its client and its Retrofit are used here only by
        // commandSourceProvider, which PushTokenRegistrar uses to post the device.
        f.a.a registrationInterceptor = registrationInterceptorProvider = h_2.a(RegistrationInterceptorProvider.create(authHeaderProvider, noncesApiProvider, deviceIdentifiersFactory));
        f.a.a registrationHttpClient = registrationHttpClientProvider = h_2.a(RegistrationHttpClientProvider.create(httpClientProvider, registrationInterceptor));
        commandSourceProvider = h_2.a(CommandSourceProvider.create(apiClientFactory, registrationRetrofitProvider = h_2.a(RegistrationRetrofitProvider.create(retrofitProvider, registrationHttpClient))));
        // Authenticated stack: this interceptor uses the admin authenticator rather than the auth
        // header provider. Its Retrofit serves the credential, notifications and admin clients.
        f.a.a authInterceptor = authInterceptorProvider = h_2.a(AuthInterceptorProvider.create(adminAuthenticatorProvider = AdminAuthenticatorFactory.create((f.a.a) authConfigProvider, contextProvider), noncesApiProvider, deviceIdentifiersProvider));
        f.a.a authenticatedHttpClient = authenticatedHttpClientProvider = h_2.a(AuthenticatedClientProvider.create(httpClientProvider, authInterceptor));
        deviceCredentialClientProvider = h_2.a(DeviceCredentialClientProvider.create(apiClientFactory, authenticatedRetrofitProvider = h_2.a(AuthenticatedRetrofitProvider.create(retrofitProvider, authenticatedHttpClient))));
        deviceNotificationsClientProvider = h_2.a(DeviceNotificationsClientProvider.create(apiClientFactory, authenticatedRetrofitProvider));
        deviceCredentialRemoteSourceProvider = d.b.c_2.b(DeviceCredentialRemoteSourceFactory.create(deviceCredentialClientProvider, permissionStoreProvider, (f.a.a) lockInfoRepositoryProvider));
        sqliteConfigProvider = h_2.a(SqliteConfigProvider.create(contextProvider, SqliteCallbackProvider.create()));
        f.a.a sqliteFactory = sqliteFactoryProvider = h_2.a(SqliteFactoryProvider.create());
        // One sqliteDatabaseProvider backs the organization DAO, the credential DAO, the reader
        // DAO and the SQL driver. The transaction runner built from the driver therefore works on
        // the same database the DAOs write to.
        organizationPersisterProvider = h_2.a(organizationDaoProvider = OrganizationDaoFactory.create(sqliteDatabaseProvider = h_2.a(SqliteDatabaseProvider.create(sqliteConfigProvider, sqliteFactory))));
        f.a.a deviceCredentialDao = deviceCredentialDaoProvider = h_2.a(deviceCredentialDaoImplProvider = DeviceCredentialDaoImplFactory.create(sqliteDatabaseProvider));
        deviceCredentialDataSourceProvider = h_2.a(deviceCredentialLocalSourceProvider = DeviceCredentialLocalSourceFactory.create(sqliteDatabaseProvider, organizationPersisterProvider, deviceCredentialDao));
        f.a.a observableFactory = syncedDataSourceObservableFactoryProvider = h_2.a(DefaultSyncedDataSourceObservableFactoryProvider.create());
        // The synced credential store pairs the remote source with the local data source and the
        // shared observable factory. The reader repository below is built the same way.
        syncedDeviceCredentialStoreProvider = SyncedDeviceCredentialStoreFactory.create((f.a.a) deviceCredentialRemoteSourceProvider, deviceCredentialDataSourceProvider, observableFactory);
        preferenceStoreProvider = PreferenceStoreFactory.create(sharedPreferencesProvider);
        remoteReaderProvider = h_2.a(remoteReaderSourceProvider = RemoteReaderSourceFactory.create(adminClientProvider = h_2.a(AdminClientProvider.create(apiClientFactory, authenticatedRetrofitProvider))));
        f.a.a localReader = localReaderProvider = h_2.a(readerDaoProvider = ReaderDaoFactory.create(sqliteDatabaseProvider));
        readerRepositoryProvider = ReaderRepositoryImplFactory.create(remoteReaderProvider, localReader, syncedDataSourceObservableFactoryProvider);
        DatabaseTransactionRunnerFactory transactionRunnerFactory = (DatabaseTransactionRunnerFactory) (transactionRunnerProvider = DatabaseTransactionRunnerFactory.create(sqlDriverProvider = SqlDriverProvider.create(sqliteDatabaseProvider)));
        // Credential sync takes the credential store, the reader repository and the transaction
        // runner. All three sit on the database shared above.
        DeviceCredentialSyncUseCaseImplFactory syncUseCaseFactory = (DeviceCredentialSyncUseCaseImplFactory) (deviceCredentialSyncUseCaseProvider = DeviceCredentialSyncUseCaseImplFactory.create((f.a.a) syncedDeviceCredentialStoreProvider, (f.a.a) readerRepositoryProvider, (f.a.a) transactionRunnerFactory));
        // The argument order must match the PushTokenRegistrar constructor: command source,
        // credential client, notifications client, connection pool, credential store, permission
        // store, preference store, context, sync use case.
        pushTokenRegistrarProvider = d.b.c_2.b(PushTokenRegistrarFactory.create(commandSourceProvider, deviceCredentialClientProvider, deviceNotificationsClientProvider, connectionPoolProvider, (f.a.a) syncedDeviceCredentialStoreProvider, permissionStoreProvider, preferenceStoreProvider, contextProvider, (f.a.a) syncUseCaseFactory));
        bluetoothStateObservableProvider = h_2.a(BluetoothStateObservableFactory.create(contextProvider));
        throttledEventBusProvider = d.b.c_2.b(ThrottledEventBusFactory.create(MainHandlerProvider.create(), d.b.g_2.b()));
        // The connection manager is bound later through a delegate, since the session state depends on it.
        sessionStateProvider = d.b.c_2.b(SessionStateProvider.create(connectionManagerProvider = new d.b.b_2<>()));
        cryptoUtilsProvider = d.b.c_2.b(CryptoUtilsFactory.create());
        commandQueueBuilderProvider = d.b.c_2.b(CommandQueueBuilderFactory.create());
        MessageSignerFactoryProvider messageSignerFactory = (MessageSignerFactoryProvider) (messageSignerFactoryProvider = MessageSignerFactoryProvider.create(sessionStateProvider, cryptoUtilsProvider, (f.a.a) lockInfoRepositoryProvider));
        connectionControllerProvider = ConnectionControllerFactory.create(sessionStateProvider, cryptoUtilsProvider, throttledEventBusProvider, (f.a.a) commandQueueBuilderProvider, messageSignerFactory, (f.a.a) lockInfoRepositoryProvider);
        configurationProvider = d.b.e_2.a(configuration);
        serviceUuidsProvider = ServiceUuidsProvider.create(apiUrlProvider);
        // Start of a dependency chain: this configuration needs the connection controller, which
        // needs session state, which in turn was given connectionManagerProvider.
        f.a.a bluetoothServiceConfiguration = bluetoothServiceConfigurationProvider = d.b.c_2.b(BluetoothServiceProvider.create(AdvertisingParametersProvider.create(),
                ScanSettingsProvider.create(), (f.a.a) connectionControllerProvider, configurationProvider, serviceUuidsProvider));
        bluetoothServiceClientProvider = d.b.c_2.b(BluetoothServiceClientFactory.create(contextProvider, bluetoothServiceConfiguration));
        lockSettingsStoreProvider = d.b.c_2.b(LockSettingsStoreFactory.create(preferenceStoreProvider, contextProvider));
        firmwareUpdateCheckerProvider = FirmwareUpdateCheckerFactory.create(softwareUpdateRepositoryProvider = SoftwareUpdateRepositoryFactory.create(softwareUpdateSourceProvider = h_2.a(adminSoftwareUpdateSourceProvider = AdminSoftwareUpdateSourceFactory.create(adminClientProvider))));
        f.a.a certificateStore = certificateStoreProvider = d.b.c_2.b(CertificateStoreFactory.create(secureDatabaseProvider));
        // The manager takes bluetoothServiceClientProvider, which is built from the configuration
        // at the end of that chain. The manager can therefore only be bound after the Bluetooth
        // client is assigned, and moving this earlier would pass a null client provider. The
        // object bound here must stay the one session state received, so connectionManagerProvider
        // must not be reassigned in between.
        d.b.b_2.a(connectionManagerProvider, d.b.c_2.b(ConnectionManagerFactory.create(contextProvider, (f.a.a) authConfigProvider, (f.a.a) bluetoothServiceClientProvider, lockSettingsStoreProvider, (f.a.a) firmwareUpdateCheckerProvider, (f.a.a) commandQueueBuilderProvider, adminClientProvider, certificateStore, secureDatabaseProvider)));
        // Created after the binding, but it receives the same connectionManagerProvider object
        // that session state received.
        deviceConnectionServiceProvider = d.b.c_2.b(DeviceConnectionServiceProvider.create(connectionManagerProvider));
        advertisingControllerProvider = AdvertisingControllerFactory.create((f.a.a) bluetoothServiceClientProvider);
        ReaderUpdaterImplFactory readerUpdaterFactory = (ReaderUpdaterImplFactory) (readerUpdaterProvider = ReaderUpdaterImplFactory.create(moshiProvider, adminClientProvider, (f.a.a) readerRepositoryProvider));
        // Everything the pairing session takes is assigned above, including the separate
        // advertisingControllerProvider and the reader updater.
        pairingSessionProvider = d.b.c_2.b(PairingSessionFactory.create(bluetoothStateObservableProvider, throttledEventBusProvider, deviceConnectionServiceProvider, adminClientProvider, (f.a.a) lockInfoRepositoryProvider, (f.a.a) readerRepositoryProvider, permissionStoreProvider, advertisingControllerProvider, (f.a.a) readerUpdaterFactory));
        deviceModelProvider = DeviceInfoProvider.create(configurationProvider);
        // The compatibility Retrofit gets its own HTTP client built from a new logging
        // interceptor. It is not built on httpClientProvider, and neither the registration nor the
        // authenticated interceptor is passed to it.
        mobileDeviceCompatibilityClientProvider = ApiProvider.create(compatibilityRetrofitProvider = RetrofitProvider.create(compatibilityHttpClientProvider = HttpClientProvider.create(LoggingInterceptorProvider.create()),
                moshiProvider));
        DeviceInfoStoreFactory deviceInfoStoreFactory = (DeviceInfoStoreFactory) (deviceInfoStoreProvider = DeviceInfoStoreFactory.create(sharedPreferencesProvider,
                moshiProvider));
        DeviceCompatibilityRepositoryImplFactory compatibilityRepositoryFactory = (DeviceCompatibilityRepositoryImplFactory) (deviceCompatibilityRepositoryImplProvider = DeviceCompatibilityRepositoryImplFactory.create(deviceCompatibilityRepositoryProvider = DeviceCompatibilityRepositoryFactory.create(mobileDeviceCompatibilityClientProvider,
                (f.a.a) deviceInfoStoreFactory), (f.a.a) deviceInfoStoreProvider, (f.a.a) bluetoothServiceClientProvider));
        compatibilityWorkerFactoryProvider = CompatibilityWorkerFactoryFactory.create(deviceModelProvider, (f.a.a) compatibilityRepositoryFactory);
        // Only compatibilityWorkerFactoryProvider is added to this set, so the composite factory
        // covers just that one worker factory.
        d.b.g_2.b_2 workerFactories = d.b.g_2.a(1, 0);
        workerFactories.a(compatibilityWorkerFactoryProvider);
        CompositeWorkerFactoryFactory compositeFactory = (CompositeWorkerFactoryFactory) (compositeWorkerFactoryProvider = CompositeWorkerFactoryFactory.create(setOfWorkerFactoryProvider = workerFactories.b()));
        // WorkManager is built from the composite factory, so it must come after it.
        // createSyncScheduler depends on this provider.
        workManagerProvider = d.b.c_2.b(WorkManagerProvider.create(contextProvider, (f.a.a) compositeFactory));
        // The server info API uses the base retrofitProvider, not the registration or
        // authenticated Retrofit. The SDK config repository also reads lock settings.
        sdkConfigRepositoryProvider = h_2.a(sdkConfigRepositoryImplProvider = SdkConfigRepositoryImplFactory.create(serverInfoApiProvider = h_2.a(ServerInfoApiProvider.create(retrofitProvider)), lockSettingsStoreProvider));
    }

    private b0 createHttpClient() {
        return HttpClientProvider.provide(LoggingInterceptorProvider.provideLoggingInterceptor());
    }

    private Retrofit createRetrofit() {
        return RetrofitProvider.provide(createHttpClient(), moshiProvider.get());
    }

    private SharedPreferences createPreferences() {
        return PreferencesProvider.providePreferences(context);
    }

    @Override
    public UniKey.Services getSettings() {
        // The push registrar, pairing session and permission store come from providers. The
        // advertising helper and the compatibility scheduler are new objects on every call.
        return new UniKey.Services(pushTokenRegistrarProvider.get(), pairingSessionProvider.get(), newSessionHelper(), permissionStoreProvider.get(), createDeviceClient());
    }

    @Override
    public SdkConfigRepository getSdkConfig() {
        return sdkConfigRepositoryProvider.get();
    }

    /**
     * The two fields are kept for the create* helpers, which run after construction. initialize
     * itself uses only its parameters.
     */
    private AppComponentImpl(ApiClientFactory apiClientFactory, Context application, Configuration2 configuration, ApplicationInfo applicationInfo, kotlin.e.c.a<String> tokenProvider) {
        this.configuration = configuration;
        this.context = application;
        initialize(apiClientFactory, application, configuration, applicationInfo, tokenProvider);
    }

    /**
     * Collects the four inputs the component needs. Each set* method forwards to the method of the
     * same name and returns this as SdkComponent.Builder.
     */
    private static final class Builder implements SdkComponent.Builder {
        private Context appContext;
        private Configuration2 configuration;
        private ApplicationInfo sdkSettings;
        private kotlin.e.c.a<String> tokenProvider;

        @Override
        public SdkComponent.Builder setContext(Context appContext) {
            context(appContext);
            return this;
        }

        @Override
        public SdkComponent.Builder setConfig(Configuration2 configuration) {
            configuration(configuration);
            return this;
        }

        @Override
        public SdkComponent build() {
            d.b.f_2.a(appContext, Context.class);
            d.b.f_2.a(configuration, Configuration2.class);
            d.b.f_2.a(sdkSettings, ApplicationInfo.class);
            d.b.f_2.a(tokenProvider, kotlin.e.c.a.class);
            // A new ApiClientFactory is created on each build, so two components never share one.
            return new AppComponentImpl(new ApiClientFactory(), appContext, configuration, sdkSettings, tokenProvider);
        }

        @Override
        public SdkComponent.Builder setTokenProvider(kotlin.e.c.a tokenProvider) {
            tokenProvider(tokenProvider);
            return this;
        }

        @Override
        public SdkComponent.Builder setSettings(ApplicationInfo sdkSettings) {
            settings(sdkSettings);
            return this;
        }

        public Builder settings(ApplicationInfo sdkSettings) {
            d.b.f_2.b(sdkSettings);
            this.sdkSettings = sdkSettings;
            return this;
        }

        public Builder configuration(Configuration2 configuration) {
            d.b.f_2.b(configuration);
            this.configuration = configuration;
            return this;
        }

        public Builder context(Context appContext) {
            d.b.f_2.b(appContext);
            this.appContext = appContext;
            return this;
        }

        public Builder tokenProvider(kotlin.e.c.a<String> tokenProvider) {
            d.b.f_2.b(tokenProvider);
            this.tokenProvider = tokenProvider;
            return this;
        }
    }
}
