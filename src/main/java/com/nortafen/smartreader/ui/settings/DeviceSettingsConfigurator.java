/*
 * Connects to a reader, receives its settings and streams the user's edits back to it. setTarget
 * must be called first, since createOperation reads the stored UUID and organization.
 * createOperation hands the pairing a deferred source of changes. When the settings list arrives,
 * createAction shows it through the view and completes that source with the view's change stream
 * merged with RSSI corrections. Errors end in one of the view's callbacks via handleError.
 */
package com.nortafen.smartreader.ui.settings;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import app.pairing.ReaderPairing;
import app.events.EventTags;
import app.events.Logger;
import app.rx.timeout.RxTimeouts;

import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.sdk.common.ErrorType;
import com.nortafen.sdk.common.UniKeyException;
import com.nortafen.smartreader.ui.readeroperation.ReaderOperationPresenter;
import com.nortafen.smartreader.ui.readeroperation.ReaderOperationView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DeviceSettingsConfigurator
        extends ReaderOperationPresenter<List<DeviceSetting>, DeviceSettingsConfigurator.ConfigureView> {

    private UUID readerUuid;
    private Organization organization;

    /**
     * Set only when the Single from createResultSource is subscribed; createAction's consumer
     * calls it, so that subscription has to happen before the settings list is delivered.
     */
    private ResultEmitter emitter;

    interface ResultEmitter {
        void onResult(Observable<DeviceSetting> result);
    }

    public DeviceSettingsConfigurator(ReaderPairing pairing) {
        super(pairing);
    }

    private byte clampRssi(byte value) {
        // Example: -80 becomes -75, -20 becomes -38, and -50 stays -50.
        return (byte) Math.max(-75, Math.min(-38, value));
    }


    // Emits a corrected RSSI threshold setting for every one outside -75..-38.
    private Observable<DeviceSetting> filterRssi(List<DeviceSetting> settings) {
        return Observable.create(emitter -> {
            for (DeviceSetting setting : settings) {
                // In-range values and all other setting types produce nothing, and the stream
                // completes after one pass over the list.
                if (setting.getSettingType() == 10) {
                    byte currentRssi = setting.getData()[0];
                    if(currentRssi < -75 || currentRssi > -38){
                        byte clampedRssi = clampRssi(currentRssi);
                        emitter.onNext(new DeviceSetting(10, new byte[]{clampedRssi}));
                    }
                }
            }
            emitter.onComplete();
        });
    }

    /**
     * Helper method that creates a single which, upon subscription, stores its emitter so that
     * the stream of setting changes can be handed to it once the settings are displayed.
     *
     * @return the stream of setting changes, delivered at a later time
     */
    private Single<Observable<DeviceSetting>> createResultSource() {
        return Single.create(emitter -> {
            // Each subscription overwrites the field, so only the latest subscriber receives the
            // result.
            this.emitter = emitter::onSuccess;
        });
    }

    /**
     * View driven by this presenter while the reader settings are configured.
     */
    public interface ConfigureView extends ReaderOperationView {

        Observable<DeviceSetting> displaySettings(
                List<DeviceSetting> settings);

        void onUnknownError();

        void onBluetoothDisabled();

        void onTimeout();
    }

    private boolean handleBluetoothDisabled(
            DeviceSettingsConfigurator.ConfigureView view, UniKeyException e) {
        if (e.getType() == ErrorType.BLUETOOTH_DISABLED) {
            view.onBluetoothDisabled();
            return true;
        }
        return false;
    }

    /**
     * sets the BLE to connect to and the org to use for connection
     * @param readerUuid the BLE id for the target reader
     * @param org the org to use for the connection
     */
    public void setTarget(UUID readerUuid, Organization org) {
        this.readerUuid = readerUuid;
        this.organization = org;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("MissingPermission")
    @Override
    protected Observable<List<DeviceSetting>> createOperation(ReaderPairing pair, final ConfigureView view) {
        return getCentralReaderOperation(organization, readerUuid)
                .flatMap(operation -> pair.observeSettingsUpdate(createResultSource().flatMapObservable(IdentityMapper.INSTANCE), operation.getValue())
                        .doOnError(t -> {
                            Logger.e(EventTags.ACCESS_CONTROL_FAILURE, t, "Disconnected from device during configuration");
                            view.onUnknownError();
                        })

                )
                .compose(connection -> RxTimeouts.timeoutThenNever(connection, 30L, TimeUnit.SECONDS));
    }

    @Override
    protected io.reactivex.functions.Action getErrorAction(ConfigureView view) {
        return view::onBluetoothDisabled;
    }

    @NonNull
    @Override
    protected Consumer<List<DeviceSetting>> createAction(
            final ConfigureView view,
            ReaderPairing pair) {
        // Merging puts user edits and any clamped RSSI threshold into one stream, so an
        // out-of-range stored threshold is sent back clamped alongside the user's edits.
        return list -> emitter.onResult(view.displaySettings(list).mergeWith(filterRssi(list)));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean handleError(ConfigureView view, Throwable error) {
        // The base handler gets the first chance. A UniKeyException other than Bluetooth-disabled
        // returns false without notifying the view, while any other unmatched error shows the
        // unknown-error message and also returns false.
        if(super.onError(view, error)) {
            return true;
        } else if(error instanceof TimeoutException) {
            Logger.w(error, "timeout while connecting to reader");
            view.onTimeout();
            return true;
        } else if(error instanceof UniKeyException) {
            return handleBluetoothDisabled(view, (UniKeyException)error);
        } else {
            Logger.w(error, "Unhandled error during configuration");
            view.onUnknownError();
            return false;
        }
    }

}
