package com.nortafen.smartreader.ui.rx.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.nortafen.sdk.common.Pair2;
import com.nortafen.smartreader.ui.rx.loader.LoaderInitializer.LoaderRequest;

import e.a.d0.b.a;
import e.a.e0.b_2;
import e.a.k;
import e.a.l;
import e.a.m;
import e.a.n;
import e.a.o;
import e.a.p;

/**
 * Provides a maybe transformer that binds to an async loader for executing tasks
 * and updates from the calling context using  a loader instance. Note that the calling context needs
 * to hold a reference to a loader manager and needs to provide it to this transformer at construction.
 *
 * @param <T> generic type
 */
public class AsyncLoaderTransformer<T> implements p<T, T> {
    private final Context context;
    private final LoaderInitializer loaderInitializer;
    private final LoaderRequest request;

    public AsyncLoaderTransformer(Context context, LoaderInitializer loaderInitializer, LoaderRequest request) {
        this.context = context;
        this.loaderInitializer = loaderInitializer;
        this.request = request;
    }

    @Override
    public o<T> a(final k<T> source) {
        // Each run of the inner a() registers fresh callbacks bound to that emitter.
        return k.d(new n<T>() {
            @Override
            public void a(l<T> e) throws Exception {
                AsyncLoaderCallbacks<T> callbacks = new AsyncLoaderCallbacks<>(source, e, context);
                loaderInitializer.startLoader(request, callbacks);
            }
        });
    }

    private static class AsyncLoaderCallbacks<T> implements LoaderManager.LoaderCallbacks<Pair2<Throwable, T>> {

        private final k<T> source;
        private final l<T> emitter;
        private final Context context;

        AsyncLoaderCallbacks(k<T> source, l<T> emitter, Context context) {
            this.source = source;
            this.emitter = emitter;
            this.context = context;
        }

        @Override
        public Loader<Pair2<Throwable, T>> onCreateLoader(int id, Bundle args) {
            // Only called when no loader exists under the id, so a loader keeps the source it was
            // first built with.
            return new AsyncResultLoader<>(context, source);
        }

        @Override
        public void onLoadFinished(Loader<Pair2<Throwable, T>> loader, Pair2<Throwable, T> data) {
            final Throwable thrown = data.first;
            // An error wins over any value; a null result goes to emitter.a() instead of
            // onSuccess, so a null value and an empty finish look alike here.
            if (thrown != null) {
                emitter.onError(thrown);
            } else {
                final T result = data.second;
                if (result == null) {
                    emitter.a();
                } else {
                    emitter.onSuccess(result);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Pair2<Throwable, T>> loader) {

        }
    }

    private static class AsyncResultLoader<T> extends ResultLoader<T> {
        private final k<T> source;
        @Nullable
        private b_2 disposable;

        AsyncResultLoader(Context context, k<T> source) {
            super(context);
            this.source = source;
        }


        @Override
        protected void onForceLoad() {
            super.onForceLoad();
            // Results return through deliverResult, deliverError or deliverValue; finishing
            // without a value is sent as a pair of two nulls.
            source.t(e.a.l0.a.b(AsyncTask.THREAD_POOL_EXECUTOR))
                    .p(a.a())
                    .a(new m<T>() {
                        @Override
                        public void a() {
                            deliverResult(new Pair2<>(null, null));
                        }

                        @Override
                        public void onError(Throwable e) {
                            deliverError(e);
                        }

                        @Override
                        public void onSubscribe(b_2 d) {
                            // The stored handle lets onReset and onStopLoading dispose of the
                            // running work.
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
            b_2 disposable = this.disposable;
            // A reset loader drops any load still in flight.
            if (disposable != null) {
                disposable.dispose();
            }
        }


        @Override
        protected void onStartLoading() {
            super.onStartLoading();
            if (this.disposable == null || !this.disposable.d()) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            super.onStopLoading();
            b_2 disposable = this.disposable;
            // Stopping disposes of the running work, so leaving the started state cancels a load
            // in progress.
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
