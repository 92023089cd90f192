package com.nortafen.smartreader.ui.rx.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.nortafen.sdk.common.Pair;
import com.nortafen.smartreader.ui.rx.loader.LoaderInitializer.LoaderRequest;

import app.events.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;

import java.util.Stack;

/**
 * Provides an observable transform that binds to an async loader for executing tasks
 * and updates from the calling context using  a loader instance. Note that the calling context needs
 * to hold a reference to a loader manager and needs to provide it to this transformer at construction.
 *
 * @param <T> generic type
 */
public class ObservableLoaderTransformer<T> implements ObservableTransformer<T, T> {
    private final Context context;
    private final LoaderInitializer loaderInitializer;
    private final LoaderRequest request;

    public ObservableLoaderTransformer(Context context, LoaderInitializer loaderInitializer, LoaderRequest request) {
        this.context = context;
        this.loaderInitializer = loaderInitializer;
        this.request = request;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> source) {
        // Each run of the lambda registers fresh callbacks bound to that emitter; an existing
        // loader keeps the source it was first built with.
        return Observable.create((ObservableEmitter<T> e) -> {
            ObservableLoaderCallbacks<T> callbacks = new ObservableLoaderCallbacks<>(context, source, e);
            loaderInitializer.startLoader(request, callbacks);
        });
    }

    private static class ObservableLoaderCallbacks<T> implements LoaderManager.LoaderCallbacks<Pair<Throwable, T>> {

        private final Context context;
        private final Observable<T> source;
        private final ObservableEmitter<T> emitter;

        ObservableLoaderCallbacks(Context context, Observable<T> source, ObservableEmitter<T> emitter) {
            this.context = context;
            this.source = source;
            this.emitter = emitter;
        }

        @Override
        public Loader<Pair<Throwable, T>> onCreateLoader(int id, Bundle args) {
            Logger.info("creating loader with Id: " + id);
            return new ObservableResultLoader<>(context, source);
        }

        @Override
        public void onLoadFinished(Loader<Pair<Throwable, T>> loader, Pair<Throwable, T> data) {
            Logger.info("load finished for loader with Id: " + loader.getId());
            final Throwable thrown = data.first;
            if (thrown != null) {
                emitter.onError(thrown);
            } else {
                final T result = data.second;
                // A null value marks the finish queued on completion, so emitter.onComplete() runs instead
                // of emitter.onNext().
                if (result == null) {
                    emitter.onComplete();
                } else {
                    emitter.onNext(result);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Pair<Throwable, T>> loader) {

        }
    }

    private static class ObservableResultLoader<T> extends ResultLoader<T> {
        private final Observable<T> source;
        /**
         * Values and errors produced while the loader is not started wait here. They are read
         * oldest first: values A then B queued while stopped give A, then B, on the next start.
         */
        private final Stack<T> values = new Stack<>();
        private final Stack<Throwable> errors = new Stack<>();
        private Disposable disposable;


        ObservableResultLoader(Context context, Observable<T> source) {
            super(context);
            this.source = source;
        }

        /**
         * boolean helper used to determine if the loader has data to be
         * delivered.
         *
         * @return true if there are values or errors that need to be delivered.
         */
        private boolean hasPendingResults() {
            return !values.isEmpty() || !errors.isEmpty();
        }

        /**
         * This method should only be called when we know that there are pending
         * values or errors to be delivered. An error will be delivered if present
         * and a value will be delivered otherwise.
         */
        private void deliverPendingResult() {
            // Any queued error goes out before queued values, whatever order they arrived in.
            if (!errors.isEmpty()) {
                Throwable e = errors.remove(0);
                deliverError(e);
            } else {
                T value = values.remove(0);
                deliverValue(value);
            }
        }

        private void logWithId(String message) {
            Logger.info(message + " with Id: " + getId());
        }

        /**
         * This method will denote if the loader will cause the data
         * to be delivered now or be queued. If this cycle is not active
         * we will store the value in an internal buffer to be sent when
         * the cycle picks up again.
         *
         * @param value the value to be delivered
         */
        private void deliverOrQueueValue(T value) {
            // isStarted() is false while stopped, so values go to the queue instead of
            // deliverValue.
            if (isStarted()) {
                deliverValue(value);
            } else {
                values.push(value);
            }
        }

        /**
         * This method will denote if the loader will cause the error
         * to be delivered now or be queued. If this cycle is not active
         * we will store the error in an internal buffer to be sent when
         * the cycle picks up again.
         *
         * @param t the error to be delivered (or queued)
         */
        private void deliverOrQueueError(Throwable t) {
            if (isStarted()) {
                deliverError(t);
            } else {
                errors.push(t);
            }
        }

        @Override
        protected void onForceLoad() {
            super.onForceLoad();
            logWithId("force loading loader");
            source.subscribeOn(io.reactivex.schedulers.Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<T>() {
                        @Override
                        public void onComplete() {
                            logWithId("Load observable complete");
                            // Completion is pushed as a null value; Stack accepts null, and the
                            // resulting (null, null) pair later reads as finished.
                            deliverOrQueueValue(null);
                        }

                        @Override
                        public void onNext(T t) {
                            logWithId("data received");
                            deliverOrQueueValue(t);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.error(e, "error");
                            deliverOrQueueError(e);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Once a handle is stored, onStartLoading no longer calls forceLoad,
                            // so the source is followed only once per loader.
                            disposable = d;
                        }
                    });
        }

        @Override
        protected void onReset() {
            super.onReset();
            logWithId("resetting loader");
            Disposable disposable = this.disposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }


        @Override
        protected void onStartLoading() {
            super.onStartLoading();
            logWithId("start loading");
            // All pending results are delivered on start, oldest first.
            if (disposable == null) {
                forceLoad();
            } else {
                while (hasPendingResults()) {
                    deliverPendingResult();
                }
            }
        }

        @Override
        protected void onStopLoading() {
            super.onStopLoading();
            // Stopping leaves the work running; its output queues until the next start or until
            // onReset disposes of it.
            logWithId("stopped loading");
        }
    }
}
