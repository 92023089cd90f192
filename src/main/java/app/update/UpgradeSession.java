/*
 * Drives a lock firmware upgrade over Bluetooth and supplies the keys and command sets the upgrade
 * protocol asks for. connect fetches a ConnectionResult for the session's id, stores it in
 * interactionState and switches the CommandBuilder to stateAction. The session's upgradeLock
 * stream then runs, followed by a hardware-info check of the installed version and a report of
 * that version to the admin server, and disconnect runs on completion. getNonce, getPrivateKey and
 * getVersion read the stored result and return null while none is held, so they only give values
 * between a successful fetch and disconnect or release.
 */
package app.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import app.lock.model.ConnectedFlagFilter;
import app.lock.storage.CertificateStore;
import app.lock.storage.LockLookup;
import app.events.EventTags;
import app.events.Logger;
import app.network.admin.AdminClient;
import app.pairing.ReaderPairing;

import com.nortafen.sdk.commercial.model.DeviceConnectionService;
import com.nortafen.sdk.commercial.model.UpgradeSession.UpgradeEvent;
import com.nortafen.sdk.commercial.model.LockUpgradeFailedException;
import com.nortafen.sdk.commercial.network.admin.values.ReaderVersionInfo;
import com.nortafen.sdk.common.database.LocalCertificateStore;
import com.nortafen.sdk.common.database.SecureDatabase;
import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.support.bluetooth.service.BluetoothCallbacks;
import com.nortafen.sdk.support.protocol.callbacks.TextResultListener;
import com.nortafen.sdk.support.protocol.model.HardwareInfo;
import com.nortafen.sdk.support.protocol.model.command.Command;
import com.nortafen.sdk.support.protocol.model.command.CommandBuilder;
import com.nortafen.sdk.support.protocol.model.command.SettingsCommand;
import com.nortafen.sdk.support.protocol.model.command.TypedCommand;
import com.nortafen.sdk.support.protocol.session.SettingsBuffer;

import dagger.Lazy;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class UpgradeSession extends LocalCertificateStore implements DeviceConnectionService {
    private final CertificateStore certificateStore;
    private final BluetoothCallbacks connectionManager;
    private final ResultFetcher interactionGateway;
    private final CommandBuilder eventBus;
    private final AdminClient firmwareClient;
    /**
     * Read by connectedAction's predicate each time the predicate runs, so later changes, such as
     * release setting it to false, affect that command without rebuilding it.
     */
    private boolean ttoActive = false;
    private final Command connectedAction = new TypedCommand((byte) 16, candidate -> ttoActive);
    private final Command stateAction = new TypedCommand((byte) -101);
    private final Command enrollAction = new TypedCommand((byte) 21);
    /**
     * Set by the subscriber in connect and cleared by disconnect; the key, nonce and version
     * getters and notifyServer all read it.
     */
    private ConnectionResult interactionState;
    /**
     * The most recent buffer handed out by getProtocol; a new call marks the previous one dirty
     * before replacing it.
     */
    private SettingsBuffer connection;

    UpgradeSession(Context context,
                   AccountProvider residentialProvider,
                   BluetoothCallbacks handler,
                   CertificateStore upgradeProvider,
                   ResultFetcher settingsProvider,
                   CommandBuilder actionProvider,
                   AdminClient firmwareProvider,
                   Lazy<LockLookup> locks,
                   SecureDatabase database) {
        super(context, residentialProvider, locks, database);
        this.certificateStore = upgradeProvider;
        this.connectionManager = handler;
        this.interactionGateway = settingsProvider;
        this.eventBus = actionProvider;
        this.firmwareClient = firmwareProvider;
    }

    // Queries the lock's hardware info and fails unless it reports the target version.
    private Observable<UpgradeEvent> verifyImage(com.nortafen.sdk.commercial.model.UpgradeSession session) {
        // delaySubscription is outermost, so the 25-second wait happens once; retry(2) then allows
        // up to 3 attempts of 10 seconds each, about 55 seconds in the worst case before the
        // timeout error reaches the caller. Each retry resubscribes queryHardwareInfo, which
        // re-runs its connection setup.
        return queryHardwareInfo(session)
                .timeout(10, TimeUnit.SECONDS).retry(2).delaySubscription(25, TimeUnit.SECONDS)
                .map(info -> {
                    Logger.log(String.format("UpgradeReader Verifying Reader DeviceVersion: %s, Hardware DeviceVersion: %s", session.getTargetVersion(), info.getDeviceVersion()));
                    // Objects.equals tolerates nulls: a null target and a null reported version
                    // count as a match, while only one being null fails with IMAGE_NOT_VERIFIED.
                    if (!Objects.equals(session.getTargetVersion(), info.getDeviceVersion())) {
                        throw new LockUpgradeFailedException(LockUpgradeFailedException.FailureReason.IMAGE_NOT_VERIFIED);
                    }
                    return UpgradeEvent.IMAGE_VERIFIED;
                })
                .toObservable();
    }

    // Reports the reader's version to the server.
    private Observable<UpgradeEvent> notifyServer(String readerId) {
        // defer delays reading interactionState until this step is subscribed, which in connect
        // happens only after the upgrade and verification have completed and the fetched result
        // has been stored.
        return Observable.defer(() -> firmwareClient.reportReaderVersion(readerId, new ReaderVersionInfo(this.interactionState.getLabel()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(response -> UpgradeEvent.NOTIFIED_SERVER)
                .toObservable()
        );
    }


    public Single<HardwareInfo> queryHardwareInfo(com.nortafen.sdk.commercial.model.UpgradeSession session) {
        return session.getHardwareInfo()
                .doOnSubscribe(ignored -> {
                    Logger.info(EventTags.ACCESS_CONTROL_COMM_STATE, "bolt query interaction state");
                    // Target commands and the connection request are set on every subscription, so
                    // each retry from verifyImage repeats them in this order.
                    eventBus.setTargetCommands(new ConnectedFlagFilter());
                    Logger.debug(EventTags.ACCESS_CONTROL_COMM_STATE, "initiating connection for bolt query");
                    connectionManager.onServiceRequested(session.getId());
                })
                .doOnSuccess(info -> {
                    Logger.verbose(EventTags.ACCESS_CONTROL_COMM_STATE, "closing central connection after bolt query");
                    // Runs only on success; on an error or timeout this step does not run.
                    connectionManager.onAdvertisingStarted();
                });
    }

    @Override
    public SettingsBuffer getCallbacks() {
        return connection;
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<UpgradeEvent> connect(com.nortafen.sdk.commercial.model.UpgradeSession session, ReaderPairing.UpgradeListener listener) {
        // cache shares one fetch between the subscriber below and upgradeLock, so the result is
        // requested once and any error is replayed to both.
        final Single<ConnectionResult> singleInteractionState = interactionGateway.fetchResult(session.getId().toString()).cache();
        // This subscription starts the fetch at once; on failure it only logs, and upgradeLock
        // receives the same cached error.
        singleInteractionState.subscribe(result -> {
            interactionState = result;
            eventBus.setCommands(stateAction);
            Logger.info(EventTags.ACCESS_CONTROL_COMM_STATE, "update interaction state");
        }, error -> Logger.error(EventTags.NETWORK_FAILURE, "Failed to retrieve firmware versions with error: " + error.getMessage()));



        final String readerId = session.getId().toString();
        // Built now but concatWith subscribes to it only after upgradeLock completes, so its
        // 25-second delay counts from that point.
        final Observable<UpgradeEvent> verification = verifyImage(session);
      return session
                .upgradeLock(singleInteractionState, listener)
                .concatWith(verification)
                .concatWith(notifyServer(readerId))//notify server
                .doOnComplete(this::disconnect);
    }

    @Override
    public void disconnect() {
        // Restoring connectedAction and clearing the result makes getNonce, getPrivateKey and
        // getVersion return null until connect fetches again.
        eventBus.setCommands(connectedAction);
        interactionState = null;//forget interaction state
    }

    @Override
    public void reset() {
        eventBus.setTargetCommands(enrollAction);
        Logger.info(EventTags.ACCESS_CONTROL_COMM_STATE, "enrollment interaction state");
        connectionManager.onAdminScanRequested();
    }

    @Override
    public SettingsBuffer getProtocol(UUID uuid) {
        // The previous buffer is marked dirty before a fresh LoggingDeviceSettings replaces it and
        // becomes the buffer behind the new SettingsCommand.
        if (connection != null) {
            connection.markDirty();
        }
        LoggingDeviceSettings settings = new LoggingDeviceSettings();
        connection = settings;
        eventBus.setTargetCommands(new SettingsCommand(settings));
        return connection;
    }

    @Override
    public void close() {
        connectionManager.onAdvertisingStarted();
    }

    @Override
    public void forget(UUID uuid) {
        connectionManager.onServiceRequested(uuid);
    }

    @Override
    public void enrollDevice(UUID resultId, String resultType, byte[] data, TextResultListener resultListener) {
    }

    @Override
    public Maybe<List<String>> getDeviceNames() {
        return Maybe.empty();
    }

    @Override
    public byte[] getPublicKey() {
        // The certificate is read once for the null check and again for decoding; it is stored as
        // Base64 text.
        if (certificateStore.getCertificate() != null) {
            return Base64.decode(certificateStore.getCertificate(), Base64.DEFAULT);
        } else {
            Logger.error(EventTags.DATA_CONTENTS, "Server public certificate not found!");// we have no certificate to use!
            // An empty array rather than null is returned when no certificate is stored.
            return new byte[0];
        }
    }

    @Override
    public byte[] getNonce() {
        // A local copy keeps the null check and the read on the same value if disconnect clears
        // the field in between.
        ConnectionResult result = interactionState;
        return result != null ? result.getFirstBytes() : null;
    }

    @Override
    public byte[] getPrivateKey() {
        ConnectionResult result = interactionState;
        return result != null ? result.getSecondBytes() : null;
    }

    @Override
    public String getVersion() {
        ConnectionResult result = interactionState;
        return result != null ? result.getLabel() : null;
    }

    @Override
    public void release() {
        Logger.info(EventTags.ROOT, "Enabling TTO");
        // disconnect runs first, restoring connectedAction and clearing the stored result, and
        // then ttoActive is set to false, which that command's predicate reads on its next check.
        disconnect();
        ttoActive = false;
    }

    @Override
    public int getDataLength() {
        // Computed as 15 * 60 = 900.
        return 15 * 60;
    }


}
