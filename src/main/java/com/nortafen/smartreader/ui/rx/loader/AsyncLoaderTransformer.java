/*
 * Runs a Maybe inside an androidx Loader and reports its outcome through LoaderManager callbacks.
 * Each subscription creates callbacks bound to its emitter and starts the loader named by the
 * request. The loader subscribes to the source on the AsyncTask thread pool and observes on the
 * main thread. It packs success, completion or error into a Pair, which onLoadFinished unpacks
 * into the emitter.
 */
package com.nortafen.smartreader.ui.rx.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.nortafen.sdk.common.Pair;
import com.nortafen.smartreader.ui.rx.loader.LoaderInitializer.LoaderRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;

/**
 * Provides a maybe transformer that binds to an async loader for executing tasks
 * and updates from the calling context using  a loader instance. Note that the calling context needs
 * to hold a reference to a loader manager and needs to provide it to this transformer at construction.
 *
 * @param <T> generic type
 */
public class AsyncLoaderTransformer<T> implements MaybeTransformer<T, T> {
    private final Context context;
    private final LoaderInitializer loaderInitializer;
    /**
     * Fixes the loader id, and whether each subscription restarts the loader or reuses an existing
     * one through initLoader.
     */
    private final LoaderRequest request;

    public AsyncLoaderTransformer(Context context, LoaderInitializer loaderInitializer, LoaderRequest request) {
        this.context = context;
        this.loaderInitializer = loaderInitializer;
        this.request = request;
    }

    @Override
    public MaybeSource<T> apply(final Maybe<T> source) {
        // Each run of the inner subscribe() registers fresh callbacks bound to that emitter.
        return Maybe.create(new MaybeOnSubscribe<T>() {
            @Override
            public void subscribe(MaybeEmitter<T> e) throws Exception {
                // When initLoader finds an existing loader, onCreateLoader is not called. That
                // loader keeps the source it was created with and may deliver its last result
                // straight to these callbacks.
                AsyncLoaderCallbacks<T> callbacks = new AsyncLoaderCallbacks<>(source, e, context);
                loaderInitializer.startLoader(request, callbacks);
            }
        });
    }

    /**
     * Connects LoaderManager callbacks to one subscriber's emitter. onLoaderReset sends nothing to
     * the emitter.
     */
    private static class AsyncLoaderCallbacks<T> implements LoaderManager.LoaderCallbacks<Pair<Throwable, T>> {

        private final Maybe<T> source;
        private final MaybeEmitter<T> emitter;
        private final Context context;

        AsyncLoaderCallbacks(Maybe<T> source, MaybeEmitter<T> emitter, Context context) {
            this.source = source;
            this.emitter = emitter;
            this.context = context;
        }

        @Override
        public Loader<Pair<Throwable, T>> onCreateLoader(int id, Bundle args) {
            // Called only when the manager has no loader for this id, or on a restart. The new
            // loader captures this subscription's source.
            return new AsyncResultLoader<>(context, source);
        }

        @Override
        public void onLoadFinished(Loader<Pair<Throwable, T>> loader, Pair<Throwable, T> data) {
            final Throwable thrown = data.first;
            // An error wins over any value; a null result goes to emitter.onComplete() instead of
            // onSuccess, so a null value and an empty finish look alike here.
            if (thrown != null) {
                emitter.onError(thrown);
            } else {
                final T result = data.second;
                if (result == null) {
                    emitter.onComplete();
                } else {
                    emitter.onSuccess(result);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Pair<Throwable, T>> loader) {

        }
    }

    /**
     * A loader that subscribes to the Maybe itself and reports through ResultLoader's deliverValue
     * and deliverError.
     */
    private static class AsyncResultLoader<T> extends ResultLoader<T> {
        private final Maybe<T> source;
        /**
         * Null until the first onSubscribe. After that it holds the disposable of the most recent
         * load, even once that load has been disposed.
         */
        @Nullable
        private Disposable disposable;

        AsyncResultLoader(Context context, Maybe<T> source) {
            super(context);
            this.source = source;
        }


        @Override
        protected void onForceLoad() {
            super.onForceLoad();
            // The source runs on AsyncTask.THREAD_POOL_EXECUTOR, and results return on the main
            // thread, where Loader.deliverResult must be called.
            source.subscribeOn(io.reactivex.schedulers.Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MaybeObserver<T>() {
                        @Override
                        public void onComplete() {
                            // A Pair of two nulls is the completion marker that onLoadFinished
                            // turns into onComplete.
                            deliverResult(new Pair<>(null, null));
                        }

                        @Override
                        public void onError(Throwable e) {
                            deliverError(e);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored so that stop and reset can cancel this load, and so
                            // onStartLoading can see whether it was disposed.
                            disposable = d;
                        }

                        @Override
                        public void onSuccess(T t) {
                            deliverValue(t);
                        }
                    });
        }

        @Override
        protected void onReset() {
            super.onReset();
            Disposable disposable = this.disposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }


        @Override
        protected void onStartLoading() {
            super.onStartLoading();
            // The source runs again only when no load exists yet or the last one was disposed by
            // stop or reset; otherwise no new load starts.
            if (this.disposable == null || this.disposable.isDisposed()) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            super.onStopLoading();
            // Stopping disposes the running load, so a result not yet delivered is dropped, and
            // the next start loads again from the beginning.
            Disposable disposable = this.disposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
