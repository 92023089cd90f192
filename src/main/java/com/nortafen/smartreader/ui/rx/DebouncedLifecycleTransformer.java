/*
 * Turns each upstream item into delayed loading flags. True is emitted only if 500 ms pass before
 * lifecycleSubject emits, and false follows at its next emission. The nested consumers forward a
 * flag, an error or completion to a LoadingListener. lifecycleSubject is connectable, so it emits
 * nothing until something connects it.
 */
package com.nortafen.smartreader.ui.rx;

import com.nortafen.smartreader.ui.lifecycle.LoadingListener;

import app.events.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.concurrent.TimeUnit;

public class DebouncedLifecycleTransformer<T, U> implements ObservableTransformer<T, Boolean> {
    /**
     * Shared by every signal built in createDelayedSignal. Its emissions both cancel a pending
     * true and end a true that was already shown.
     */
    private final io.reactivex.observables.ConnectableObservable<U> lifecycleSubject;
    /**
     * When true, a signal cancelled before its 500 ms delay emits false instead of completing
     * empty.
     */
    private final boolean startWithFalse;

    public DebouncedLifecycleTransformer(io.reactivex.observables.ConnectableObservable<U> lifecycleSubject, boolean startWithFalse) {
        this.lifecycleSubject = lifecycleSubject;
        this.startWithFalse = startWithFalse;
    }

    private Observable<Boolean> awaitLifecycle(Boolean value) {
        // Because of firstOrError, if lifecycleSubject completes without emitting, this stream
        // fails with NoSuchElementException instead of emitting false.
        return Observable.just(value)
                .concatWith(lifecycleSubject.firstOrError().toObservable().map(u -> false));
    }

    private ObservableSource<Boolean> createDelayedSignal() {
        // For an item at 0 ms, a lifecycle emission at 300 ms ends the stream with no true. An
        // emission at 800 ms instead yields true at 500 ms and false at 800 ms.
        Observable<Boolean> signals = Observable.just(true)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(lifecycleSubject)
                .concatMap(this::awaitLifecycle);
        return startWithFalse ? signals.defaultIfEmpty(false) : signals;
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<T> upstream) {
        // flatMap keeps earlier signals running, so items 100 ms apart each produce their own true
        // and false, interleaved.
        return upstream.flatMap(t -> createDelayedSignal());
    }

    public static class ResetOnCompleteAction implements io.reactivex.functions.Action {
        private final LoadingListener consumer;

        public ResetOnCompleteAction(LoadingListener consumer) {
            this.consumer = consumer;
        }

        @Override
        public void run() throws Exception {
            consumer.setLoading(false);
        }
    }

    public static class ValueForwarder implements Consumer<Boolean> {

        private final LoadingListener consumer;

        public ValueForwarder(LoadingListener consumer) {
            this.consumer = consumer;
        }

        @Override
        public void accept(Boolean loading) {
            consumer.setLoading(loading);
        }
    }

    public static class ErrorFallbackConsumer implements Consumer<Throwable> {
        private final LoadingListener consumer;

        public ErrorFallbackConsumer(LoadingListener consumer) {
            this.consumer = consumer;
        }

        @Override
        public void accept(Throwable throwable) {
            Logger.error(throwable, "unhandled error: ");
            consumer.setLoading(false);
        }
    }
}
