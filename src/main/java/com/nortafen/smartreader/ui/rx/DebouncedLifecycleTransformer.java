package com.nortafen.smartreader.ui.rx;

import com.nortafen.smartreader.ui.lifecycle.LoadingListener;

import app.events.Logger;

import e.a.f0.f_2;
import e.a.q;
import e.a.t;
import e.a.u;

import java.util.concurrent.TimeUnit;

/**
 * The nested helpers drive a LoadingListener: values pass through, and both completion and errors
 * end with loading set to false.
 */
public class DebouncedLifecycleTransformer<T, U> implements u<T, Boolean> {
    private final e.a.h0.a<U> lifecycleSubject;
    private final boolean startWithFalse;

    public DebouncedLifecycleTransformer(e.a.h0.a<U> lifecycleSubject, boolean startWithFalse) {
        this.lifecycleSubject = lifecycleSubject;
        this.startWithFalse = startWithFalse;
    }

    private q<Boolean> awaitLifecycle(Boolean value) {
        return q.c0(value)
                .p(lifecycleSubject.K().L().d0(u -> false));
    }

    private t<Boolean> createDelayedSignal() {
        q<Boolean> signals = q.c0(true)
                .u(500, TimeUnit.MILLISECONDS)
                .j0(e.a.d0.b.a.a())
                .H0(lifecycleSubject)
                .n(this::awaitLifecycle);
        return startWithFalse ? signals.s(false) : signals;
    }

    @Override
    public t<Boolean> a(q<T> upstream) {
        // Every upstream item is replaced by a signal from createDelayedSignal; the item's own
        // value is never used.
        return upstream.L(t -> createDelayedSignal());
    }

    public static class ResetOnCompleteAction implements e.a.f0.a {
        private final LoadingListener consumer;

        public ResetOnCompleteAction(LoadingListener consumer) {
            this.consumer = consumer;
        }

        @Override
        public void run() throws Exception {
            consumer.setLoading(false);
        }
    }

    public static class ValueForwarder implements f_2<Boolean> {

        private final LoadingListener consumer;

        public ValueForwarder(LoadingListener consumer) {
            this.consumer = consumer;
        }

        @Override
        public void accept(Boolean loading) {
            consumer.setLoading(loading);
        }
    }

    public static class ErrorFallbackConsumer implements f_2<Throwable> {
        private final LoadingListener consumer;

        public ErrorFallbackConsumer(LoadingListener consumer) {
            this.consumer = consumer;
        }

        @Override
        public void accept(Throwable throwable) {
            // Logs the error, then clears loading so a failed stream does not leave the indicator
            // on.
            Logger.error(throwable, "unhandled error: ");
            consumer.setLoading(false);
        }
    }
}
