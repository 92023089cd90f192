/*
 * Registers this device with the server, manages its push notification token, and exposes
 * credential sync to the app. A token given to registerNotificationToken is stored in
 * PreferenceStore first and sent only once ConnectionPool reports a session. registerDevice
 * creates that session from the registration response and saves the signed certificate, then tries
 * to send any stored token, logging and swallowing any failure of that step. The stored token is
 * cleared only after registerPendingToken succeeds, so it can be sent again with
 * retryPendingRegistration.
 */
package app.pairing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import app.credentials.DeviceCredentials;
import app.credentials.KeyCryptoUtil;
import app.events.EventTags;
import app.events.Logger;
import app.lock.storage.PreferenceStore;
import app.network.wallet.CommandSource;
import app.network.wallet.DeviceCredentialClient;
import app.network.wallet.DeviceNotificationsClient;
import app.sync.credential.DeviceCredentialSource;
import app.domain.DeviceCredentialSyncUseCase;
import app.pairing.storage.ConnectionPool;

import com.nortafen.sdk.commercial.network.wallet.values.Authentication;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredentialCreateRequest;
import com.nortafen.sdk.commercial.network.wallet.values.FcmToken;
import com.nortafen.sdk.commercial.network.wallet.values.PostCredentialsResponse;
import com.nortafen.sdk.common.UniKeyException;
import com.nortafen.sdk.common.database.PermissionStore;
import com.nortafen.sdk.common.sync.SyncResult;
import com.nortafen.sdk.residential.network.legacy.account.Credentials;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.HttpException;

public class PushTokenRegistrar {
    private final CommandSource authService;
    private final DeviceCredentialClient credentialApi;
    private final DeviceNotificationsClient pushApi;
    private final ConnectionPool sessionStore;
    private final DeviceCredentialSource deviceCredentialSource;
    private final PermissionStore permissionStore;
    private final PreferenceStore preferenceStore;
    private final Context appContext;
    private final DeviceCredentialSyncUseCase refreshAction;

    /**
     * AppComponentImpl builds this through a DoubleCheck provider, so each component hands out one
     * shared registrar.
     */
    @SuppressLint("CheckResult")
    PushTokenRegistrar(
            CommandSource authService,
            DeviceCredentialClient credentialApi,
            DeviceNotificationsClient pushApi,
            ConnectionPool sessionStore,
            DeviceCredentialSource deviceCredentialSource,
            PermissionStore permissionStore,
            PreferenceStore preferenceStore,
            Context appContext,
            DeviceCredentialSyncUseCase refreshAction) {

        this.authService = authService;
        this.credentialApi = credentialApi;
        this.pushApi = pushApi;
        this.sessionStore = sessionStore;
        this.deviceCredentialSource = deviceCredentialSource;
        this.permissionStore = permissionStore;
        this.preferenceStore = preferenceStore;
        this.appContext = appContext;
        this.refreshAction = refreshAction;
    }

    /**
     * Wraps HTTP failures in UniKeyException so callers see the SDK's exception type; other errors
     * pass through unchanged.
     */
    private Throwable wrapHttpError(Throwable e1) {
        if (e1 instanceof HttpException) {
            return new UniKeyException((HttpException) e1);
        }
        return e1;
    }

    /**
     * Sends the stored token if there is one and clears it only on success; with no stored token
     * it completes at once without a network call.
     */
    private io.reactivex.Completable registerPendingToken() {
        String token = preferenceStore.getString("UNIKEY_PUSH_NOTIFICATIONS_TOKEN");
        if (token != null) {
            return pushApi.registerFcmToken(new FcmToken(token))
                    .doOnError(Logger::logError)
                    .doOnComplete(() -> {
                        Logger.info(EventTags.ROOT, "FCM token registration succeeded");
                        // Clearing only after success keeps the token for a later retry if the
                        // request fails.
                        clearPendingToken();
                    });
        }
        Logger.debug("Call requestNotificationTokenRegistration to register token with UniKey servers");
        return io.reactivex.Completable.complete();
    }

    public Observable<SyncResult<List<DeviceCredential>>> observeCredentials() {
        return deviceCredentialSource.observeDeviceCredentials();
    }

    /**
     * A stored session in the connection pool is what counts as registered.
     */
    public boolean isDeviceRegistered() {
        return sessionStore.hasSession();
    }

    public boolean hasPendingToken() {
        return preferenceStore.getString("UNIKEY_PUSH_NOTIFICATIONS_TOKEN") != null;
    }

    public io.reactivex.Completable refreshCredentials() {
        Logger.info(EventTags.DATA_STATE, "Refreshing Credentials");
        return refreshAction.invoke();
    }

    @Deprecated
    public Single<PostCredentialsResponse> createCredential(String token) {
        // Only HttpException is converted before it reaches the subscriber; other errors pass
        // through.
        return credentialApi.createDeviceCredential(new DeviceCredentialCreateRequest(token))
                .onErrorResumeNext(e1 -> Single.error(wrapHttpError(e1)));
    }

    public io.reactivex.Completable registerDevice() {
        // A new key pair and certificate are created on every call, even when a session already
        // exists; in that case the response handler below discards them.
        DeviceCredentials credentials = KeyCryptoUtil.createCredentials();
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        CommandSource.Request request = new CommandSource.Request(credentials.getPublicCertificate(), androidId);

        // registerPendingToken is deferred until the registration response arrives, so the stored
        // token is read then, not when registerDevice is called.
        return authService.postDevice(request)
                .doOnSuccess(response -> {
                    // An existing session wins: the response is ignored and neither the session
                    // nor the certificate is overwritten, but the token step still runs.
                    if (isDeviceRegistered()) {
                        return;
                    }

                    Authentication authentication = response.getAuthentication();
                    sessionStore.saveSession(
                            Credentials.create("", "", authentication.getId(), authentication.getSharedSecret()));

                    // The session is saved before the database opens; in AppComponentImpl the
                    // secure database's account keys come from the AuthConfig built over the
                    // connection pool.
                    permissionStore.openDatabase();
                    // The saved certificate is the locally created credentials with the
                    // server-signed certificate attached.
                    DeviceCredentials signedCredentials = credentials
                            .withSignedPublicCertificate(response.getSignedCertificate());
                    permissionStore.saveCertificate(signedCredentials);
                })
                .ignoreElement()
                .andThen(
                        io.reactivex.Completable.defer(this::registerPendingToken)
                                .doOnError(e1 -> Logger.error(EventTags.ROOT,
                                        "Notification token registration failed"))
                                .onErrorComplete());
    }

    public void clearPendingToken() {
        // Storing null removes the pending token, so hasPendingToken turns false.
        preferenceStore.putString("UNIKEY_PUSH_NOTIFICATIONS_TOKEN", null);
    }

    /**
     * Sends the stored token without checking for a session, unlike registerNotificationToken; it
     * errors only when nothing is stored.
     */
    public io.reactivex.Completable retryPendingRegistration() {
        if (!hasPendingToken()) {
            return io.reactivex.Completable.error(new Exception("No pending token is available for registration"));
        }
        return registerPendingToken();
    }

    /**
     * Stores the token first, so it survives a missing session and registerDevice sends it later.
     * When the send here succeeds, the stored value is not cleared, so hasPendingToken stays true,
     * and send failures are logged and still passed on.
     */
    public io.reactivex.Completable registerNotificationToken(String token) {
        preferenceStore.putString("UNIKEY_PUSH_NOTIFICATIONS_TOKEN", token);
        if (isDeviceRegistered()) {
            return pushApi.registerFcmToken(new FcmToken(token))
                    .doOnError(e1 -> Logger.error(EventTags.DATA_FAILURE,
                            "Registering with FCM failed: " + e1.getMessage()));
        } else {
            Logger.error(EventTags.DATA_FAILURE, "You must register device before registering notification tokens.");
            return io.reactivex.Completable.complete();
        }
    }
}
