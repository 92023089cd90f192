package com.nortafen.smartreader.ui.readeroperation;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import app.pairing.ReaderPairing;
import app.events.Logger;

import com.nortafen.smartreader.ui.lifecycle.LifecycleSource;
import com.nortafen.smartreader.ui.presenter.PresenterContract;

import e.a.f0.a;
import e.a.f0.f_2;
import e.a.q;

/**
 * S is the type the request emits. V supplies both the operation target and the lifecycle events.
 */
public abstract class ReaderOperationPresenter2<S, V extends ReaderOperationTarget & LifecycleSource>
        implements PresenterContract<V> {

    private final ReaderPairing service;

    public ReaderOperationPresenter2(ReaderPairing service) {
        this.service = service;
    }

    protected abstract q<S> createRequest(
            @NonNull ReaderPairing service,
            @NonNull V view
    );

    @NonNull
    protected abstract f_2<S> createOperation(V view, ReaderPairing service);

    protected a createCompleteAction(V view) {
        return () -> {
            // nothing
        };
    }

    @SuppressLint("CheckResult")
    @Override
    public final void bind(V view) {
        // The START and STOP chains below both read this same derived stream.
        q<LifecycleSource.LifecycleEvent> events = view
                .lifecycleEvents()
                .l0()
                .T0(2);

        e.a.e0.b_2 subscription = events
                .J(event -> event == LifecycleSource.LifecycleEvent.START)
                .K()
                .L()
                .n(ignore -> createRequest(service, view))
                .j0(e.a.d0.b.a.a())
                .z0(
                        createOperation(view, service),
                        error -> {
                            // An error that handleError does not handle is only logged.
                            if (!handleError(view, error)) {
                                Logger.warn(error, "unhandled error for reader operation: ");
                            }
                        },
                        createCompleteAction(view)
                );

        // On STOP the request subscription is disposed and the device is disconnected.
        events.J(event -> event == LifecycleSource.LifecycleEvent.STOP)
                .x0(event -> {
                    subscription.dispose();
                    service.disconnectDevice();
                });
    }
}
