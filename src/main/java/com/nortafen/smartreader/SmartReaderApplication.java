/*
 * Application entry point that builds the dependency graphs, supplies the WorkManager
 * configuration and, at start-up, waits for the reader component's future before it starts
 * touch-to-open observation. onCreate sets the Rx io scheduler and Crashlytics and builds
 * rootComponent, then subscribes twice to the app-component Single. The first subscription runs
 * the framework onCreate, registers the lifecycle and Bluetooth-state listeners and starts
 * monitoring. The second waits on the cached reader Completable and then posts a notification each
 * time a credential is presented. rootComponent must exist before getTtoFlowable is called, and
 * the package-private fields must be set before the first subscriber reads them.
 */
package com.nortafen.smartreader;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Configuration;
import androidx.work.DelegatingWorkerFactory;

import app.pairing.ReaderPairing;
import app.pairing.AccessSdk;
import app.events.EventTags;
import app.events.Logger;
import app.events.LoggingConfig;
import app.bluetooth.BluetoothChecker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nortafen.smartreader.di.AppComponent;
import com.nortafen.smartreader.di.DaggerAppComponent;
import com.nortafen.smartreader.di.DaggerReaderComponent;
import com.nortafen.smartreader.di.ReaderComponent;
import com.nortafen.smartreader.ui.BluetoothCheckCallbacks;

import dagger.android.support.DaggerApplication;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Objects;

public class SmartReaderApplication extends DaggerApplication implements Configuration.Provider {
    private ReaderComponent rootComponent;
    private AppComponent appComponent;
    /**
     * Null until the first getTtoFlowable call, then shared by every later caller.
     */
    private Completable ttoFlowable;
    BluetoothChecker bluetoothStateMonitor;
    BluetoothCheckCallbacks lifecycleTracker;
    BroadcastReceiver bluetoothStateReceiver;
    NotificationCompat.Builder notificationBuilder;
    NotificationManagerCompat notificationManager;
    private final DelegatingWorkerFactory workerFactory = new DelegatingWorkerFactory();

    /**
     * Each call builds a new AppComponent for this application and overwrites appComponent with
     * it.
     */
    @Override
    protected dagger.android.AndroidInjector<SmartReaderApplication> applicationInjector() {
        appComponent = DaggerAppComponent.builder().create(this);
        return appComponent;
    }

    /**
     * WorkManager reads this when it initializes on demand, so workers are created through
     * workerFactory and only error-level WorkManager logs are emitted.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.ERROR)
                .setWorkerFactory(workerFactory)
                .build();
    }

    /**
     * Single.just emits at subscription time on the subscribing thread, so both subscriptions in
     * onCreate receive this same component at once. The method is protected so a subclass can
     * supply a different component.
     */
    protected Single<AppComponent> createAppComponentObservable() {
        return Single.just((AppComponent) applicationInjector());
    }

    public Completable getTtoFlowable() {
        if (ttoFlowable == null) {
            // The future is awaited on an io thread and completion is delivered on the main
            // thread. cache() makes the future be awaited only once: startTtoMonitoring and the
            // credential chain share that one result or error.
            ttoFlowable = Completable.fromFuture(rootComponent.getReader())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .cache();
        }
        return ttoFlowable;
    }

    /**
     * Hook for subclasses; the default of false means onCreate always sets up Crashlytics.
     */
    protected boolean shouldSkipCrashlytics() {
        return false;
    }

    @SuppressLint("CheckResult")
    @CallSuper
    @Override
    public void onCreate() {
        // Runs first so the io handler is installed before getTtoFlowable first asks for
        // Schedulers.io().
        configureRxScheduler();
        if (!shouldSkipCrashlytics()) {
            setupCrashlytics();
        }

        // Initialize dagger dependency injection
        ReaderComponent.ComponentBuilder readerComponentBuilder = DaggerReaderComponent.builder();
        readerComponentBuilder.context(getApplicationContext());
        // Must be built before either subscription below, because getTtoFlowable reads
        // rootComponent.
        rootComponent = readerComponentBuilder.build();

        // now build the app component
        Single<AppComponent> appComponentObservable = createAppComponentObservable();

        // The Single emits at subscription time, so super.onCreate and the receiver registration
        // run before onCreate returns. lifecycleTracker and bluetoothStateReceiver are read here
        // and must already be assigned.
        appComponentObservable.subscribe(ac -> {
            super.onCreate();
            registerActivityLifecycleCallbacks(lifecycleTracker);
            registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            startTtoMonitoring();
        });

        // Re-emits the component only after the cached reader Completable completes. An error from
        // the future skips observeCredentialPresentation and is only logged.
        appComponentObservable.flatMap(ac -> {
            return getTtoFlowable().andThen(Single.just(ac));
        }).subscribe(i -> {
            observeCredentialPresentation();
            shouldSkipCrashlytics();
        }, e -> {
            Logger.error("Failed to start credential observation", e);
        });

    }

    @SuppressLint("CheckResult")
    private void startTtoMonitoring() {
        // Errors are logged and not rethrown; completion needs no action because the cached result
        // is consumed by the credential chain.
        getTtoFlowable().subscribe(() -> {}, e -> {
            Logger.error("Failed to start TTO monitoring", e);
        });
    }

    private void setupCrashlytics() {
        FirebaseCrashlytics fbRpt = FirebaseCrashlytics.getInstance();
        // Enables Crashlytics collection at run time, independent of any default set elsewhere.
        fbRpt.setCrashlyticsCollectionEnabled(true);

        if (Objects.equals("staging", "production")) {
            LoggingConfig.configure();
        }
    }

    private void configureRxScheduler() {
        // Rx io work is backed by the AsyncTask thread pool instead of the default io pool.
        io.reactivex.plugins.RxJavaPlugins.setInitIoSchedulerHandler(callable -> io.reactivex.schedulers.Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR));
    }

    @SuppressLint("CheckResult")
    private void observeCredentialPresentation() {
        // When Bluetooth is off at this moment nothing is observed, and nothing in this class
        // retries later.
        if (bluetoothStateMonitor.isBluetoothEnabled()) {
            ReaderPairing readerService = AccessSdk.getReaderService();
            // Drops any current device connection before touch-to-open observation starts.
            readerService.disconnectDevice();
            readerService
                    .touchToOpen()
                    .subscribe(state -> {
                        if (state.getState() == ReaderPairing.TouchToOpenState.CREDENTIAL_PRESENTED) {
                            // The fixed id 1 makes each new presentation replace the earlier
                            // notification instead of stacking.
                            notificationManager.notify(1, notificationBuilder.build());
                        }
                    }, error -> {
                        // Only an IllegalStateException while Bluetooth is off is logged; every
                        // other error is ignored.
                        if (error instanceof IllegalStateException && !bluetoothStateMonitor.isBluetoothEnabled()) {
                            Logger.logEvent(EventTags.BLUETOOTH_FAILURE, "Bluetooth is Disabled!");
                        }
                    });
        }
    }
}
