/*
 * Runs one reader request per bind. The view's first START event starts it and STOP cuts it short.
 * bind splits the view's lifecycle stream between two subscribers. On the first START it asks the
 * subclass for a request, delivers each result on the main thread to the subclass action, and
 * sends errors to handleError first. On STOP it disposes the request and disconnects the device
 * through the service.
 */
package com.nortafen.smartreader.ui.readeroperation;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import app.pairing.ReaderPairing;
import app.events.Logger;

import com.nortafen.smartreader.ui.lifecycle.LifecycleSource;
import com.nortafen.smartreader.ui.mvp.Presenter;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public abstract class BaseReaderOperationPresenter<S, V extends ReaderOperationTarget & LifecycleSource>
        implements Presenter<V> {

    /**
     * Passed to both createRequest and createAction, and disconnectDevice is called on it at every
     * STOP.
     */
    private final ReaderPairing service;

    public BaseReaderOperationPresenter(ReaderPairing service) {
        this.service = service;
    }

    protected abstract Observable<S> createRequest(
            @NonNull ReaderPairing service,
            @NonNull V view
    );

    @NonNull
    protected abstract Consumer<S> createAction(V view, ReaderPairing service);

    /**
     * Runs when the request completes normally. It does nothing by default, so subclasses override
     * it only when completion matters.
     */
    protected Action createCompleteAction(V view) {
        return () -> {
            // nothing
        };
    }

    /**
     * Runs after an error that handleError did not handle.
     */
    protected Action getErrorAction(V view) {
        return () -> {
            // nothing
        };
    }

    /**
     * Returns true when the error was handled.
     */
    public abstract boolean handleError(V view, Throwable error);

    @SuppressLint("CheckResult")
    @Override
    public final void bind(V view) {
        // autoConnect(2) holds back the upstream until both subscriptions below exist, so neither
        // misses an early START or STOP. With only one subscriber, nothing would flow.
        Observable<LifecycleSource.LifecycleEvent> events = view
                .lifecycleEvents()
                .publish()
                .autoConnect(2);

        // firstOrError takes only the first START, so a later restart sends no second request. If
        // the stream ends without any START, the resulting error goes to the error handler.
        io.reactivex.disposables.Disposable subscription = events
                .filter(event -> event == LifecycleSource.LifecycleEvent.START)
                .firstOrError()
                .toObservable()
                .concatMap(ignore -> createRequest(service, view))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        createAction(view, service),
                        error -> {
                            // An error that handleError does not handle is logged and then goes to
                            // the error action.
                            if (!handleError(view, error)) {
                                Logger.warn(error, "unhandled error for reader operation: ");
                                getErrorAction(view).run();
                            }
                        },
                        createCompleteAction(view)
                );

        // Disposing stops further results from being delivered. disconnectDevice runs on every
        // STOP, even after the request has finished.
        events.filter(event -> event == LifecycleSource.LifecycleEvent.STOP)
                .subscribe(event -> {
                    subscription.dispose();
                    service.disconnectDevice();
                });
    }
}
